/*
 * Builds the "Attendance_ClassDetail" request from a class id and a start and end date, each set
 * through its setter and copied into the params as given.
 */
package com.garvedor.net.attendance;

import android.content.Context;

import com.yjlc.callback.ResultCallback;
import com.yjlc.net.ResultRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 班级统计: a class's sign counts per status between the dates.
 */
public class ClassDetailRequest extends ResultRequest {

    private String classId;//班级id
    private String startDate;//开始日期
    private String endDate;//结束日期

    public ClassDetailRequest(Context context, ResultCallback callback) {
        super(context, callback, "Attendance_ClassDetail");
    }

    /**获取参数*/
    @Override
    protected void putParams(JSONObject param) throws JSONException {
        // A field that was never set is null, and JSONObject.put drops the key for null, so only
        // the values that were set are sent.
        param.put("classId", classId);
        param.put("startDate", startDate);
        param.put("endDate", endDate);
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
