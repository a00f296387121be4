/*
 * Holds a picture address and writes it as "headUrl" into the User_HeadUpdate parameters when
 * putParams runs.
 */
package com.garvedor.net.user;

import android.content.Context;

import com.yjlc.callback.ResultCallback;
import com.yjlc.net.ResultRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改头像: sets the logged-in user's picture to the address.
 */
public class HeadUpdateRequest extends ResultRequest {

    private String headUrl;//头像地址

    public HeadUpdateRequest(Context context, ResultCallback callback) {
        super(context, callback, "User_HeadUpdate");
    }

    /**获取参数*/
    @Override
    protected void putParams(JSONObject param) throws JSONException {
        // The address is passed through unchecked; if setHeadUrl was never called, the null field
        // leaves the key out.
        param.put("headUrl", headUrl);
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }
}
