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
 * 签到: signs the logged-in user in to a lesson.
 */
public class SignInRequest extends RequestBase implements RequestCallback, RequestParam {

    private Context _context;
    private ResultCallback resultCallback;

    private String sourcePk;//课程id
    private int signType;//签到类型
    private boolean locationValid;//位置是否有效
    private int signMode;//签到方式
    private boolean wifiValid;//wifi是否有效
    private String signTime;//签到时间 yyyy-MM-dd HH:mm:ss
    private long endTime;//结束时间
    private long startTime;//开始时间

    public SignInRequest(Context context, ResultCallback callback) {
        this._context = context;
        this.resultCallback = callback;
    }

    /**获取参数*/
    @Override
    public String getParamStr() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("CommType", "function");
            obj.put("Comm", "Attendance_SignIn");
            JSONObject param = new JSONObject();
            param.put("Source_PlatForm", 2);
            param.put("userKey", ToolsPreferences.getPreferences("userKey", ""));
            param.put("sourcePk", sourcePk);
            param.put("signType", signType);
            param.put("locationValid", locationValid);
            param.put("signMode", signMode);
            param.put("wifiValid", wifiValid);
            param.put("signTime", signTime);
            param.put("endTime", endTime);
            param.put("startTime", startTime);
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
        super.onStartTaskPost(_context, SignInRequest.this, Tools.getApiAddress(), map);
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

    public void setSourcePk(String sourcePk) {
        this.sourcePk = sourcePk;
    }

    public void setSignType(int signType) {
        this.signType = signType;
    }

    public void setLocationValid(boolean locationValid) {
        this.locationValid = locationValid;
    }

    public void setSignMode(int signMode) {
        this.signMode = signMode;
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
