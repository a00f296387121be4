/*
 * Builds the "Attendance_ExplainApply" request from four strings: the sign, user and lesson keys
 * and the reason. Each is written into the params under its field name.
 */
package com.garvedor.net.attendance;

import android.content.Context;

import com.yjlc.callback.ResultCallback;
import com.yjlc.net.ResultRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 情况说明: explains a user's late or missed sign of a lesson.
 */
public class ExplainApplyRequest extends ResultRequest {

    private String signPk;//签到id
    private String userPk;//用户id
    private String sourcePk;//课程id
    private String reason;//原因

    public ExplainApplyRequest(Context context, ResultCallback callback) {
        super(context, callback, "Attendance_ExplainApply");
    }

    /**获取参数*/
    @Override
    protected void putParams(JSONObject param) throws JSONException {
        // Unset fields stay null, and JSONObject.put leaves their keys out, so the request carries
        // only what was set; this method does not require all four to be present.
        param.put("signPk", signPk);
        param.put("userPk", userPk);
        param.put("sourcePk", sourcePk);
        param.put("reason", reason);
    }

    public void setSignPk(String signPk) {
        this.signPk = signPk;
    }

    public void setUserPk(String userPk) {
        this.userPk = userPk;
    }

    public void setSourcePk(String sourcePk) {
        this.sourcePk = sourcePk;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
