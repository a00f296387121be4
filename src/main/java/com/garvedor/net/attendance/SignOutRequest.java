/*
 * Builds the "Attendance_SignOut" request from the same eight parameters as SignInRequest: a
 * lesson key, an int sign type and mode, two boolean validity flags, a sign time string and a
 * start and end time as longs. Only the request name and the order of the puts differ.
 */
package com.garvedor.net.attendance;

import android.content.Context;

import com.yjlc.callback.ResultCallback;
import com.yjlc.net.ResultRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签退: signs the logged-in user out of a lesson.
 */
public class SignOutRequest extends ResultRequest {

    private String sourcePk;//课程id
    private int signType;//签到类型
    private int signMode;//签到方式
    private boolean locationValid;//位置是否有效
    private boolean wifiValid;//wifi是否有效
    private String signTime;//签到时间 yyyy-MM-dd HH:mm:ss
    private long endTime;//结束时间
    private long startTime;//开始时间

    public SignOutRequest(Context context, ResultCallback callback) {
        super(context, callback, "Attendance_SignOut");
    }

    /**获取参数*/
    @Override
    protected void putParams(JSONObject param) throws JSONException {
        // Primitive fields are always written, as 0 or false when never set, so a caller that
        // skips setLocationValid sends false; the string fields sourcePk and signTime are dropped
        // when null, and the long times are sent as plain numbers.
        param.put("sourcePk", sourcePk);
        param.put("signType", signType);
        param.put("signMode", signMode);
        param.put("locationValid", locationValid);
        param.put("wifiValid", wifiValid);
        param.put("signTime", signTime);
        param.put("endTime", endTime);
        param.put("startTime", startTime);
    }

    public void setSourcePk(String sourcePk) {
        this.sourcePk = sourcePk;
    }

    public void setSignType(int signType) {
        this.signType = signType;
    }

    public void setSignMode(int signMode) {
        this.signMode = signMode;
    }

    public void setLocationValid(boolean locationValid) {
        this.locationValid = locationValid;
    }

    public void setWifiValid(boolean wifiValid) {
        this.wifiValid = wifiValid;
    }

    public void setSignTime(String signTime) {
        this.signTime = signTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
