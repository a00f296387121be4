/*
 * Holds one notice id and, when putParams runs, writes it as "noticePk" into the parameters of the
 * Common_NoticeDetail call.
 */
package com.garvedor.net.common;

import android.content.Context;

import com.yjlc.callback.ResultCallback;
import com.yjlc.net.ResultRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通知详情: a notice, marked read by the logged-in user.
 */
public class NoticeDetailRequest extends ResultRequest {

    private String noticePk;//通知id

    public NoticeDetailRequest(Context context, ResultCallback callback) {
        super(context, callback, "Common_NoticeDetail");
    }

    /**获取参数*/
    @Override
    protected void putParams(JSONObject param) throws JSONException {
        // A null noticePk leaves the key out, because org.json's put drops a null value.
        param.put("noticePk", noticePk);
    }

    public void setNoticePk(String noticePk) {
        this.noticePk = noticePk;
    }
}
