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
 * 说明处理: approves or rejects a pending explanation.
 */
public class ExplainDealRequest extends RequestBase implements RequestCallback, RequestParam {

    private Context _context;
    private ResultCallback resultCallback;

    private int dealType;//处理类型
    private String explainPk;//说明id

    public ExplainDealRequest(Context context, ResultCallback callback) {
        this._context = context;
        this.resultCallback = callback;
    }

    /**获取参数*/
    @Override
    public String getParamStr() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("CommType", "function");
            obj.put("Comm", "Attendance_ExplainDeal");
            JSONObject param = new JSONObject();
            param.put("Source_PlatForm", 2);
            param.put("userKey", ToolsPreferences.getPreferences("userKey", ""));
            param.put("dealType", dealType);
            param.put("explainPk", explainPk);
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
        super.onStartTaskPost(_context, ExplainDealRequest.this, Tools.getApiAddress(), map);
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

    public void setDealType(int dealType) {
        this.dealType = dealType;
    }

    public void setExplainPk(String explainPk) {
        this.explainPk = explainPk;
    }
}
