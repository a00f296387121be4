/*
 * Carries the headline text set through setContent and writes it as "content" into the
 * Common_SendHead parameters when putParams runs.
 */
package com.garvedor.net.common;

import android.content.Context;

import com.yjlc.callback.ResultCallback;
import com.yjlc.net.ResultRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布头条: posts a headline of the logged-in user.
 */
public class SendHeadRequest extends ResultRequest {

    private String content;//内容

    public SendHeadRequest(Context context, ResultCallback callback) {
        super(context, callback, "Common_SendHead");
    }

    /**获取参数*/
    @Override
    protected void putParams(JSONObject param) throws JSONException {
        // A null content leaves the key out, because org.json drops null values.
        param.put("content", content);
    }

    public void setContent(String content) {
        this.content = content;
    }
}
