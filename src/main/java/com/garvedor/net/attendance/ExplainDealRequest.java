/*
 * Builds the "Attendance_ExplainDeal" request from an explanation key and an int deal type, both
 * set through their setters.
 */
package com.garvedor.net.attendance;

import android.content.Context;

import com.yjlc.callback.ResultCallback;
import com.yjlc.net.ResultRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 说明处理: approves or rejects a pending explanation.
 */
public class ExplainDealRequest extends ResultRequest {

    private int dealType;//处理类型
    private String explainPk;//说明id

    public ExplainDealRequest(Context context, ResultCallback callback) {
        super(context, callback, "Attendance_ExplainDeal");
    }

    /**获取参数*/
    @Override
    protected void putParams(JSONObject param) throws JSONException {
        // dealType is an int, so it is always sent, as 0 when never set; a null explainPk is left
        // out by JSONObject.put.
        param.put("dealType", dealType);
        param.put("explainPk", explainPk);
    }

    public void setDealType(int dealType) {
        this.dealType = dealType;
    }

    public void setExplainPk(String explainPk) {
        this.explainPk = explainPk;
    }
}
