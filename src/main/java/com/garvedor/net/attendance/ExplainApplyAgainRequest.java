/*
 * Builds the "Attendance_ExplainApplyAgain" request, whose only parameter is the explanation key.
 */
package com.garvedor.net.attendance;

import android.content.Context;

import com.yjlc.callback.ResultCallback;
import com.yjlc.net.ResultRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 重新提交说明: hands a rejected explanation in again.
 */
public class ExplainApplyAgainRequest extends ResultRequest {

    private String explainPk;//说明id

    public ExplainApplyAgainRequest(Context context, ResultCallback callback) {
        super(context, callback, "Attendance_ExplainApplyAgain");
    }

    /**获取参数*/
    @Override
    protected void putParams(JSONObject param) throws JSONException {
        // JSONObject.put removes the key for null, so an unset explainPk sends empty params rather
        // than a null value.
        param.put("explainPk", explainPk);
    }

    public void setExplainPk(String explainPk) {
        this.explainPk = explainPk;
    }
}
