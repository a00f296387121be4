/*
 * Carries a device id, a phone number and a version code, all Strings, and putParams writes them
 * under their field names into the User_Logout parameters.
 */
package com.garvedor.net.user;

import android.content.Context;

import com.yjlc.callback.ResultCallback;
import com.yjlc.net.ResultRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 退出登录: tells the server that the logged-in user leaves this device.
 */
public class LogoutRequest extends ResultRequest {

    private String deviceId;//设备号
    private String phone;//手机号
    private String versionCode;//版本号

    public LogoutRequest(Context context, ResultCallback callback) {
        super(context, callback, "User_Logout");
    }

    /**获取参数*/
    @Override
    protected void putParams(JSONObject param) throws JSONException {
        param.put("deviceId", deviceId);
        param.put("phone", phone);
        // versionCode is a String here, so a numeric version must be converted before
        // setVersionCode; any field left null is dropped from the parameters.
        param.put("versionCode", versionCode);
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }
}
