/*
 * Carries a phone number, a received code and a type string, and putParams writes them as "phone",
 * "code" and "type" into the User_CheckCode parameters.
 */
package com.garvedor.net.user;

import android.content.Context;

import com.yjlc.callback.ResultCallback;
import com.yjlc.net.ResultRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 校验验证码: checks a code the server sent to the phone.
 */
public class CheckCodeRequest extends ResultRequest {

    private String phone;//手机号
    private String code;//验证码
    private String type;//类型

    public CheckCodeRequest(Context context, ResultCallback callback) {
        super(context, callback, "User_CheckCode");
    }

    /**获取参数*/
    @Override
    protected void putParams(JSONObject param) throws JSONException {
        param.put("phone", phone);
        param.put("code", code);
        // All three are Strings, so any one left null is dropped from the parameters rather than
        // sent empty.
        param.put("type", type);
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setType(String type) {
        this.type = type;
    }
}
