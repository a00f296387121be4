/*
 * Builds the "Attendance_LeaveDeal" request from a leave key, an int deal type and a remark.
 */
package com.garvedor.net.attendance;

import android.content.Context;

import com.yjlc.callback.ResultCallback;
import com.yjlc.net.ResultRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请假处理: approves, rejects or ends a leave.
 */
public class LeaveDealRequest extends ResultRequest {

    private String leavePk;//请假id
    private int dealType;//处理类型
    private String remark;//备注

    public LeaveDealRequest(Context context, ResultCallback callback) {
        super(context, callback, "Attendance_LeaveDeal");
    }

    /**获取参数*/
    @Override
    protected void putParams(JSONObject param) throws JSONException {
        // dealType is always written, as 0 when never set; leavePk or remark left null are dropped
        // by JSONObject.put, so an empty remark has to be set explicitly if it should be sent.
        param.put("leavePk", leavePk);
        param.put("dealType", dealType);
        param.put("remark", remark);
    }

    public void setLeavePk(String leavePk) {
        this.leavePk = leavePk;
    }

    public void setDealType(int dealType) {
        this.dealType = dealType;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
