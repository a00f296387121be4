/*
 * Builds the "Attendance_SignRecord" request, whose only parameter is the date set through
 * setDate.
 */
package com.garvedor.net.attendance;

import android.content.Context;

import com.yjlc.callback.ResultCallback;
import com.yjlc.net.ResultRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签到记录: the logged-in user's signs on the date.
 */
public class SignRecordRequest extends ResultRequest {

    private String date;//日期 yyyy-MM-dd

    public SignRecordRequest(Context context, ResultCallback callback) {
        super(context, callback, "Attendance_SignRecord");
    }

    /**获取参数*/
    @Override
    protected void putParams(JSONObject param) throws JSONException {
        // JSONObject.put drops the key for a null date, so an unset date sends empty params.
        param.put("date", date);
    }

    public void setDate(String date) {
        this.date = date;
    }
}
