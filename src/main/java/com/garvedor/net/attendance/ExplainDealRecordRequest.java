package com.garvedor.net.attendance;

import android.content.Context;

import com.yjlc.callback.ResultCallback;
import com.yjlc.net.ResultRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 说明处理记录: the explanations of a sign and how they were dealt with.
 */
public class ExplainDealRecordRequest extends ResultRequest {

    private String signPk;//签到id

    public ExplainDealRecordRequest(Context context, ResultCallback callback) {
        super(context, callback, "Attendance_ExplainDealRecord");
    }

    /**获取参数*/
    @Override
    protected void putParams(JSONObject param) throws JSONException {
        param.put("signPk", signPk);
    }

    public void setSignPk(String signPk) {
        this.signPk = signPk;
    }
}
