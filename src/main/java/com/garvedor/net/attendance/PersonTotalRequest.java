/*
 * Builds the "Attendance_PersonTotal" request from a start and end date, a query code and a user
 * key, all strings copied into the params as given.
 */
package com.garvedor.net.attendance;

import android.content.Context;

import com.yjlc.callback.ResultCallback;
import com.yjlc.net.ResultRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人统计: a user's sign counts per status between the dates.
 */
public class PersonTotalRequest extends ResultRequest {

    private String startDate;//开始日期
    private String endDate;//结束日期
    private String queryCode;//查询范围
    private String userPk;//用户id

    public PersonTotalRequest(Context context, ResultCallback callback) {
        super(context, callback, "Attendance_PersonTotal");
    }

    /**获取参数*/
    @Override
    protected void putParams(JSONObject param) throws JSONException {
        // JSONObject.put drops the key for null, so each unset field is simply missing from the
        // params; the dates are not parsed or ordered here.
        param.put("startDate", startDate);
        param.put("endDate", endDate);
        param.put("queryCode", queryCode);
        param.put("userPk", userPk);
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setQueryCode(String queryCode) {
        this.queryCode = queryCode;
    }

    public void setUserPk(String userPk) {
        this.userPk = userPk;
    }
}
