/*
 * Holds one device id and writes it as "deviceId" into the parameters of the Common_Power call
 * when putParams runs.
 */
package com.garvedor.net.common;

import android.content.Context;

import com.yjlc.callback.ResultCallback;
import com.yjlc.net.ResultRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 权限: what the logged-in user may do on the device.
 */
public class PowerRequest extends ResultRequest {

    private String deviceId;//设备号

    public PowerRequest(Context context, ResultCallback callback) {
        super(context, callback, "Common_Power");
    }

    /**获取参数*/
    @Override
    protected void putParams(JSONObject param) throws JSONException {
        // If setDeviceId was never called, the field is null and org.json leaves the key out.
        param.put("deviceId", deviceId);
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
