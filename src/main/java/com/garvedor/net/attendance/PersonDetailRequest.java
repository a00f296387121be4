/*
 * Builds the "Attendance_PersonDetail" request from five strings: a keyword, a start and end date,
 * a user key and a query code. Each is set through its own setter and copied into the params as
 * given.
 */
package com.garvedor.net.attendance;

import android.content.Context;

import com.yjlc.callback.ResultCallback;
import com.yjlc.net.ResultRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人明细: a user's signs between the dates.
 */
public class PersonDetailRequest extends ResultRequest {

    private String keyword;//关键字
    private String endDate;//结束日期
    private String userPk;//用户id
    private String startDate;//开始日期
    private String queryCode;//查询范围

    public PersonDetailRequest(Context context, ResultCallback callback) {
        super(context, callback, "Attendance_PersonDetail");
    }

    /**获取参数*/
    @Override
    protected void putParams(JSONObject param) throws JSONException {
        // Any of the five left null is dropped by JSONObject.put, so a request with only the dates
        // set sends only those two keys; the insertion order here does not bind how the keys come
        // out.
        param.put("keyword", keyword);
        param.put("endDate", endDate);
        param.put("userPk", userPk);
        param.put("startDate", startDate);
        param.put("queryCode", queryCode);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setUserPk(String userPk) {
        this.userPk = userPk;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setQueryCode(String queryCode) {
        this.queryCode = queryCode;
    }
}
