/*
 * Builds the "Attendance_AllSource" request, whose only parameter is the query code given through
 * setQueryCode.
 */
package com.garvedor.net.attendance;

import android.content.Context;

import com.yjlc.callback.ResultCallback;
import com.yjlc.net.ResultRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全部课程: the lessons of the classes in the query range.
 */
public class AllSourceRequest extends ResultRequest {

    private String queryCode;//查询范围

    public AllSourceRequest(Context context, ResultCallback callback) {
        super(context, callback, "Attendance_AllSource");
    }

    /**获取参数*/
    @Override
    protected void putParams(JSONObject param) throws JSONException {
        // JSONObject.put removes the key for a null value, so the code is left out until it is
        // set.
        param.put("queryCode", queryCode);
    }

    public void setQueryCode(String queryCode) {
        this.queryCode = queryCode;
    }
}
