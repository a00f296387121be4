/*
 * Holds one phone number and writes it as "phone" into the User_UserCheck parameters when
 * putParams runs.
 */
package com.garvedor.net.user;

import android.content.Context;

import com.yjlc.callback.ResultCallback;
import com.yjlc.net.ResultRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户检查: whether an account has the phone.
 */
public class UserCheckRequest extends ResultRequest {

    private String phone;//手机号

    public UserCheckRequest(Context context, ResultCallback callback) {
        super(context, callback, "User_UserCheck");
    }

    /**获取参数*/
    @Override
    protected void putParams(JSONObject param) throws JSONException {
        // A null phone leaves the key out; the number is not checked or normalized here.
        param.put("phone", phone);
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
