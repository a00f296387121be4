/*
 * Collects the sign-up fields through its setters, and when putParams runs it writes each one
 * under the same key name into the User_Register parameters. No field is checked, trimmed or
 * changed here, so each value must already be in the form to be sent.
 */
package com.garvedor.net.user;

import android.content.Context;

import com.yjlc.callback.ResultCallback;
import com.yjlc.net.ResultRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册: creates an account for the phone, with a code the server sent to it.
 */
public class RegisterRequest extends ResultRequest {

    private String birthday;//生日
    private String sex;//性别
    private String checkCode;//验证码
    private String name;//姓名
    private String phone;//手机号
    private String password;//密码，PasswordHelper.encrypt 之后的
    private int role;//角色

    public RegisterRequest(Context context, ResultCallback callback) {
        super(context, callback, "User_Register");
    }

    /**获取参数*/
    @Override
    protected void putParams(JSONObject param) throws JSONException {
        param.put("birthday", birthday);
        param.put("sex", sex);
        param.put("checkCode", checkCode);
        param.put("name", name);
        param.put("phone", phone);
        param.put("password", password);
        // role is an int and is always sent, as 0 when setRole was not called; each String field
        // left null, birthday and sex included, is dropped instead of sent empty.
        param.put("role", role);
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRole(int role) {
        this.role = role;
    }
}
