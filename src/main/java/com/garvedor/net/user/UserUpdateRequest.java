/*
 * Collects five profile Strings through its setters, and putParams writes each under the same key
 * name into the User_UserUpdate parameters.
 */
package com.garvedor.net.user;

import android.content.Context;

import com.yjlc.callback.ResultCallback;
import com.yjlc.net.ResultRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改资料: the logged-in user's birthday, sex, signature, email and phone.
 */
public class UserUpdateRequest extends ResultRequest {

    private String birthday;//生日
    private String sex;//性别
    private String signature;//签名
    private String email;//邮箱
    private String phone;//手机号

    public UserUpdateRequest(Context context, ResultCallback callback) {
        super(context, callback, "User_UserUpdate");
    }

    /**获取参数*/
    @Override
    protected void putParams(JSONObject param) throws JSONException {
        param.put("birthday", birthday);
        param.put("sex", sex);
        param.put("signature", signature);
        param.put("email", email);
        // Every field is a String, so one never set is null and its key is left out, while an
        // empty string is still sent; with only setEmail called, this method adds only "email".
        param.put("phone", phone);
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
