package com.garvedor.net.attendance;

import android.content.Context;

import com.yjlc.callback.ResultCallback;
import com.yjlc.net.ResultRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 周课表: the logged-in user's lessons in the week of the date.
 */
public class WeekSourceRequest extends ResultRequest {

    private String date;//日期 yyyy-MM-dd

    public WeekSourceRequest(Context context, ResultCallback callback) {
        super(context, callback, "Attendance_WeekSource");
    }

    /**获取参数*/
    @Override
    protected void putParams(JSONObject param) throws JSONException {
        param.put("date", date);
    }

    public void setDate(String date) {
        this.date = date;
    }
}
