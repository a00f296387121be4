/*
 * Builds the "Attendance_ExplainRecord" request, whose only parameter is the time string set
 * through setTime.
 */
package com.garvedor.net.attendance;

import android.content.Context;

import com.yjlc.callback.ResultCallback;
import com.yjlc.net.ResultRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 说明记录: the logged-in user's explanations up to the time.
 */
public class ExplainRecordRequest extends ResultRequest {

    private String time;//时间 yyyy-MM-dd HH:mm:ss

    public ExplainRecordRequest(Context context, ResultCallback callback) {
        super(context, callback, "Attendance_ExplainRecord");
    }

    /**获取参数*/
    @Override
    protected void putParams(JSONObject param) throws JSONException {
        // The time goes out as the string given, unparsed; left null, JSONObject.put drops the
        // key.
        param.put("time", time);
    }

    public void setTime(String time) {
        this.time = time;
    }
}
