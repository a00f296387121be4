package com.garvedor.net.user;

import android.content.Context;

import com.yjlc.callback.ResultCallback;
import com.yjlc.net.ResultRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取验证码: asks the server to send a code of the type to the phone.
 */
public class SmsCodeRequest extends ResultRequest {

    private String phone;//手机号
    private String type;//类型

    public SmsCodeRequest(Context context, ResultCallback callback) {
        super(context, callback, "User_SmsCode");
    }

    /**获取参数*/
    @Override
    protected void putParams(JSONObject param) throws JSONException {
        param.put("phone", phone);
        param.put("type", type);
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setType(String type) {
        this.type = type;
    }
}
