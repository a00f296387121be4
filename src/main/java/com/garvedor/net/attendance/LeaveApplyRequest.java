/*
 * Builds the "Attendance_LeaveApply" request from a start and end time, an int leave type and a
 * reason, each set through its setter.
 */
package com.garvedor.net.attendance;

import android.content.Context;

import com.yjlc.callback.ResultCallback;
import com.yjlc.net.ResultRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请假申请: asks leave for the logged-in user from start to end.
 */
public class LeaveApplyRequest extends ResultRequest {

    private String endTime;//结束时间
    private String startTime;//开始时间
    private int leaveType;//请假类型
    private String reason;//原因

    public LeaveApplyRequest(Context context, ResultCallback callback) {
        super(context, callback, "Attendance_LeaveApply");
    }

    /**获取参数*/
    @Override
    protected void putParams(JSONObject param) throws JSONException {
        // The time strings pass through unparsed, so their format and their order are up to the
        // caller; leaveType is always sent, as 0 if never set, while null strings are left out by
        // JSONObject.put.
        param.put("endTime", endTime);
        param.put("startTime", startTime);
        param.put("leaveType", leaveType);
        param.put("reason", reason);
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setLeaveType(int leaveType) {
        this.leaveType = leaveType;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
