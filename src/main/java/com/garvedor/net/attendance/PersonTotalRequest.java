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
 * 个人统计: a user's sign counts per status between the dates.
 */
public class PersonTotalRequest extends RequestBase implements RequestCallback, RequestParam {

    private Context _context;
    private ResultCallback resultCallback;

    private String startDate;//开始日期
    private String endDate;//结束日期
    private String queryCode;//查询范围
    private String userPk;//用户id

    public PersonTotalRequest(Context context, ResultCallback callback) {
        this._context = context;
        this.resultCallback = callback;
    }

    /**获取参数*/
    @Override
    public String getParamStr() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("CommType", "function");
            obj.put("Comm", "Attendance_PersonTotal");
            JSONObject param = new JSONObject();
            param.put("Source_PlatForm", 2);
            param.put("userKey", ToolsPreferences.getPreferences("userKey", ""));
            param.put("startDate", startDate);
            param.put("endDate", endDate);
            param.put("queryCode", queryCode);
            param.put("userPk", userPk);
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
        super.onStartTaskPost(_context, PersonTotalRequest.this, Tools.getApiAddress(), map);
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
