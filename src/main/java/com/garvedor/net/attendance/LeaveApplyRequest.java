package com.garvedor.net.attendance;

import android.content.Context;

import com.yjlc.callback.ResultCallback;
import com.yjlc.net.RequestBase;
import com.yjlc.net.RequestCallback;
import com.yjlc.net.RequestParam;
import com.yjlc.utils.Base64;
import com.yjlc.utils.Tools;
import com.yjlc.utils.ToolsPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 请假申请: asks leave for the logged-in user from start to end.
 */
public class LeaveApplyRequest extends RequestBase implements RequestCallback, RequestParam {

    private Context _context;
    private ResultCallback resultCallback;

    private String endTime;//结束时间
    private String startTime;//开始时间
    private int leaveType;//请假类型
    private String reason;//原因

    public LeaveApplyRequest(Context context, ResultCallback callback) {
        this._context = context;
        this.resultCallback = callback;
    }

    /**获取参数*/
    @Override
    public String getParamStr() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("CommType", "function");
            obj.put("Comm", "Attendance_LeaveApply");
            JSONObject param = new JSONObject();
            param.put("Source_PlatForm", 2);
            param.put("userKey", ToolsPreferences.getPreferences("userKey", ""));
            param.put("endTime", endTime);
            param.put("startTime", startTime);
            param.put("leaveType", leaveType);
            param.put("reason", reason);
            obj.put("Param", param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Tools.log("request:" + obj.optString("Comm"));
        return Base64.getDoubleBase64(obj.toString());
    }

    @Override
    public void startRequest() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("interface", getParamStr());
        super.onStartTaskPost(_context, LeaveApplyRequest.this, Tools.getApiAddress(), map);
    }

    /**解析数据: the payload under "info" when the code is 1, otherwise null.*/
    @Override
    public Object parserData(JSONObject object) throws JSONException {
        return responseCode == 1 ? object.opt("info") : null;
    }

    @Override
    public void requestParserFinishedOnAysncTask(Object result) {
    }

    @Override
    public boolean handleCode(int code, String message) {
        return false;
    }

    @Override
    public void requestCancel() {
    }

    @Override
    public boolean requestFailed(String message) {
        if (resultCallback != null) {
            resultCallback.onFailure(message);
        }
        return true;
    }

    @Override
    public void requestSuccess(Object result) {
        if (resultCallback != null) {
            resultCallback.onSuccess(result);
        }
    }

    @Override
    public void uploadProgress(long total, long current) {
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
