package com.garvedor.net.user;

import android.content.Context;

import com.yjlc.callback.ResultCallback;
import com.yjlc.net.ResultRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定设备: binds the device to the logged-in user, with a code the server sent to the user's phone.
 */
public class BoundPhoneRequest extends ResultRequest {

    private String deviceId;//设备号
    private String checkCode;//验证码

    public BoundPhoneRequest(Context context, ResultCallback callback) {
        super(context, callback, "User_BoundPhone");
    }

    /**获取参数*/
    @Override
    protected void putParams(JSONObject param) throws JSONException {
        param.put("deviceId", deviceId);
        param.put("checkCode", checkCode);
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }
}
