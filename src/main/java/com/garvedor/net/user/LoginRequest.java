package com.garvedor.net.user;

import android.content.Context;

import com.garvedor.bean.user.UserBean;
import com.garvedor.session.AppSession;
import com.google.gson.Gson;
import com.yjlc.callback.ResultCallback;
import com.yjlc.net.ResultRequest;
import com.yjlc.utils.ToolsPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录: sends the account and the encrypted password; on success puts the user into AppSession and
 * the preferences userKey, user_name and user_picture, then calls onSuccess with the UserBean.
 */
public class LoginRequest extends ResultRequest {

    private String userCode;//账号
    private String password;//密码，PasswordHelper.encrypt 之后的
    private String deviceId;//设备号
    private String queryCode;//查询范围，随登录返回

    public LoginRequest(Context context, ResultCallback callback) {
        super(context, callback, "User_Login");
    }

    /** Sent before there is a userKey: Param has none. */
    @Override
    protected boolean sendsUserKey() {
        return false;
    }

    /**获取参数*/
    @Override
    protected void putParams(JSONObject param) throws JSONException {
        param.put("userCode", userCode);
        param.put("password", password);
        param.put("deviceId", deviceId);
    }

    /**解析数据: the user under "info" when the code is 1, otherwise null.*/
    @Override
    public Object parserData(JSONObject object) throws JSONException {
        if (responseCode != 1) {
            return null;
        }
        JSONObject info = object.getJSONObject("info");
        queryCode = info.optString("queryCode");
        UserBean user = new Gson().fromJson(info.toString(), UserBean.class);
        if (user == null || user.getUserKey() == null || user.getUserKey().isEmpty()) {
            throw new JSONException("login reply without userKey");
        }
        return user;
    }

    /** The session and the preferences are written before onSuccess runs. */
    @Override
    public void requestSuccess(Object result) {
        UserBean user = (UserBean) result;
        AppSession.getInstance().setCurrentUser(user);
        AppSession.getInstance().setQueryCode(queryCode);
        ToolsPreferences.setPreferences("userKey", user.getUserKey());
        ToolsPreferences.setPreferences("user_name", user.getName() == null ? "" : user.getName());
        ToolsPreferences.setPreferences("user_picture", user.getPicture() == null ? "" : user.getPicture());
        super.requestSuccess(user);
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
