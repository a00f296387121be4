package com.garvedor.net.user;

import android.content.Context;

import com.garvedor.bean.user.UserBean;
import com.garvedor.session.AppSession;
import com.google.gson.Gson;
import com.yjlc.callback.ResultCallback;
import com.yjlc.net.RequestBase;
import com.yjlc.net.RequestCallback;
import com.yjlc.net.RequestParam;
import com.yjlc.utils.Base64;
import com.yjlc.utils.Tools;
import com.yjlc.utils.ToolsPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录: sends the account and the encrypted password; on success puts the user into AppSession and
 * the preferences userKey, user_name and user_picture, then calls onSuccess with the UserBean.
 */
public class LoginRequest extends RequestBase implements RequestCallback, RequestParam {

    private Context _context;
    private ResultCallback resultCallback;

    private String userCode;//账号
    private String password;//密码，PasswordHelper.encrypt 之后的
    private String deviceId;//设备号
    private String queryCode;//查询范围，随登录返回

    public LoginRequest(Context context, ResultCallback callback) {
        this._context = context;
        this.resultCallback = callback;
    }

    /**获取参数*/
    @Override
    public String getParamStr() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("CommType", "function");
            obj.put("Comm", "User_Login");
            JSONObject param = new JSONObject();
            param.put("Source_PlatForm", 2);
            param.put("userCode", userCode);
            param.put("password", password);
            param.put("deviceId", deviceId);
            obj.put("Param", param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 参数中含有密码，日志中只记录接口名
        Tools.log("request:" + obj.optString("Comm"));
        return Base64.getDoubleBase64(obj.toString());
    }

    @Override
    public void startRequest() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("interface", getParamStr());
        super.onStartTaskPost(_context, LoginRequest.this, Tools.getApiAddress(), map);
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

    @Override
    public void requestParserFinishedOnAysncTask(Object result) {
    }

    /** The code decides alone; the screen shows its own message through onFailure. */
    @Override
    public boolean handleCode(int code, String message) {
        return false;
    }

    @Override
    public void requestCancel() {
    }

    @Override
    public boolean requestFailed(String message) {
        if (resultCallback != null) {
            resultCallback.onFailure(message);
        }
        return true;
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
        if (resultCallback != null) {
            resultCallback.onSuccess(user);
        }
    }

    @Override
    public void uploadProgress(long total, long current) {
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
