/*
 * Builds the "Common_GoodHead" request, whose only parameter is the headline key set through
 * setHeadPk.
 */
package com.garvedor.net.common;

import android.content.Context;

import com.yjlc.callback.ResultCallback;
import com.yjlc.net.ResultRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 头条点赞: the logged-in user likes a headline.
 */
public class GoodHeadRequest extends ResultRequest {

    private String headPk;//头条id

    public GoodHeadRequest(Context context, ResultCallback callback) {
        super(context, callback, "Common_GoodHead");
    }

    /**获取参数*/
    @Override
    protected void putParams(JSONObject param) throws JSONException {
        // JSONObject.put removes the key for null, so an unset headPk sends empty params.
        param.put("headPk", headPk);
    }

    public void setHeadPk(String headPk) {
        this.headPk = headPk;
    }
}
