/*
 * Carries the old password, the new password and a code, and putParams writes them under their
 * field names into the User_UpdatePwd parameters.
 */
package com.garvedor.net.user;

import android.content.Context;

import com.yjlc.callback.ResultCallback;
import com.yjlc.net.ResultRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码: replaces the logged-in user's password, with a code the server sent to the user's phone.
 */
public class UpdatePwdRequest extends ResultRequest {

    private String oldPassword;//旧密码，加密后的
    private String newPassword;//新密码，加密后的
    private String checkCode;//验证码

    public UpdatePwdRequest(Context context, ResultCallback callback) {
        super(context, callback, "User_UpdatePwd");
    }

    /**获取参数*/
    @Override
    protected void putParams(JSONObject param) throws JSONException {
        param.put("oldPassword", oldPassword);
        param.put("newPassword", newPassword);
        // Both passwords are sent exactly as set, so they must already be encrypted when the
        // setters are called; any field left null is dropped from the parameters.
        param.put("checkCode", checkCode);
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }
}
