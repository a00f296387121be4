/*
 * Holds the face data string and writes it as "faceData" into the User_FaceUp parameters when
 * putParams runs.
 */
package com.garvedor.net.user;

import android.content.Context;

import com.yjlc.callback.ResultCallback;
import com.yjlc.net.ResultRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传人脸: stores the logged-in user's face data.
 */
public class FaceUpRequest extends ResultRequest {

    private String faceData;//人脸数据

    public FaceUpRequest(Context context, ResultCallback callback) {
        super(context, callback, "User_FaceUp");
    }

    /**获取参数*/
    @Override
    protected void putParams(JSONObject param) throws JSONException {
        // The string is sent as given, with no encoding here; a null one leaves the key out.
        param.put("faceData", faceData);
    }

    public void setFaceData(String faceData) {
        this.faceData = faceData;
    }
}
