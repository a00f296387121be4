package com.garvedor.net.attendance;

import android.content.Context;

import com.yjlc.callback.ResultCallback;
import com.yjlc.net.ResultRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请假记录: the logged-in user's leaves up to the date, a page of them.
 */
public class LeaveRecordRequest extends ResultRequest {

    private String date;//日期 yyyy-MM-dd
    private int pageIndex;//页码

    public LeaveRecordRequest(Context context, ResultCallback callback) {
        super(context, callback, "Attendance_LeaveRecord");
    }

    /**获取参数*/
    @Override
    protected void putParams(JSONObject param) throws JSONException {
        param.put("date", date);
        param.put("pageIndex", pageIndex);
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
