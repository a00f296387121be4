package com.garvedor.net.user;

import android.content.Context;

import com.yjlc.callback.ResultCallback;
import com.yjlc.net.ResultRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找回密码: sets a new password for the account of the phone, with a code the server sent to it.
 */
public class ForgotPwdRequest extends ResultRequest {

    private String phone;//手机号
    private String userCode;//账号
    private String password;//密码，PasswordHelper.encrypt 之后的
    private String checkCode;//验证码

    public ForgotPwdRequest(Context context, ResultCallback callback) {
        super(context, callback, "User_ForgotPwd");
    }

    /**获取参数*/
    @Override
    protected void putParams(JSONObject param) throws JSONException {
        param.put("phone", phone);
        param.put("userCode", userCode);
        param.put("password", password);
        param.put("checkCode", checkCode);
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }
}
