package com.garvedor.net.user;

import android.content.Context;

import com.yjlc.callback.ResultCallback;
import com.yjlc.net.ResultRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取人脸: the face data of the user the device is bound to.
 */
public class FaceGetRequest extends ResultRequest {

    private String deviceId;//设备号

    public FaceGetRequest(Context context, ResultCallback callback) {
        super(context, callback, "User_FaceGet");
    }

    /**获取参数*/
    @Override
    protected void putParams(JSONObject param) throws JSONException {
        param.put("deviceId", deviceId);
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
