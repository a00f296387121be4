/*
 * Holds one phone number and writes it as "phone" into the User_SmsGet parameters when putParams
 * runs.
 */
package com.garvedor.net.user;

import android.content.Context;

import com.yjlc.callback.ResultCallback;
import com.yjlc.net.ResultRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 重发验证码: sends the phone's pending code again.
 */
public class SmsGetRequest extends ResultRequest {

    private String phone;//手机号

    public SmsGetRequest(Context context, ResultCallback callback) {
        super(context, callback, "User_SmsGet");
    }

    /**获取参数*/
    @Override
    protected void putParams(JSONObject param) throws JSONException {
        // The number is sent as given and is not checked; a null one leaves the key out.
        param.put("phone", phone);
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
