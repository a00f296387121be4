/*
 * Builds the "Attendance_SourceTotal" request, whose only parameter is the lesson key set through
 * setSourcePk.
 */
package com.garvedor.net.attendance;

import android.content.Context;

import com.yjlc.callback.ResultCallback;
import com.yjlc.net.ResultRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程统计: a lesson's sign counts per status.
 */
public class SourceTotalRequest extends ResultRequest {

    private String sourcePk;//课程id

    public SourceTotalRequest(Context context, ResultCallback callback) {
        super(context, callback, "Attendance_SourceTotal");
    }

    /**获取参数*/
    @Override
    protected void putParams(JSONObject param) throws JSONException {
        // JSONObject.put drops the key for null, so an unset sourcePk leaves the params empty.
        param.put("sourcePk", sourcePk);
    }

    public void setSourcePk(String sourcePk) {
        this.sourcePk = sourcePk;
    }
}
