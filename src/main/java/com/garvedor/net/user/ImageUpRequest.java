/*
 * Holds the image string and writes it as "imageData" into the User_ImageUp parameters when
 * putParams runs.
 */
package com.garvedor.net.user;

import android.content.Context;

import com.yjlc.callback.ResultCallback;
import com.yjlc.net.ResultRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传图片: stores a JPEG for the logged-in user.
 */
public class ImageUpRequest extends ResultRequest {

    private String imageData;//图片数据，ByteUtils.encode 之后的

    public ImageUpRequest(Context context, ResultCallback callback) {
        super(context, callback, "User_ImageUp");
    }

    /**获取参数*/
    @Override
    protected void putParams(JSONObject param) throws JSONException {
        // Nothing is encoded here; a null value leaves the key out of the parameters.
        param.put("imageData", imageData);
    }

    public void setImageData(String imageData) {
        this.imageData = imageData;
    }
}
