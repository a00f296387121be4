package com.garvedor.net.user;

import android.content.Context;

import com.garvedor.bean.user.ClassBean;
import com.garvedor.session.AppSession;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yjlc.callback.ResultCallback;
import com.yjlc.net.RequestBase;
import com.yjlc.net.RequestCallback;
import com.yjlc.net.RequestParam;
import com.yjlc.utils.Base64;
import com.yjlc.utils.Tools;
import com.yjlc.utils.ToolsPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 班级列表: the logged-in user's classes; on success they go into AppSession before onSuccess runs.
 */
public class ClassListRequest extends RequestBase implements RequestCallback, RequestParam {

    private Context _context;
    private ResultCallback resultCallback;

    public ClassListRequest(Context context, ResultCallback callback) {
        this._context = context;
        this.resultCallback = callback;
    }

    /**获取参数*/
    @Override
    public String getParamStr() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("CommType", "function");
            obj.put("Comm", "User_ClassList");
            JSONObject param = new JSONObject();
            param.put("Source_PlatForm", 2);
            param.put("userKey", ToolsPreferences.getPreferences("userKey", ""));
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
        super.onStartTaskPost(_context, ClassListRequest.this, Tools.getApiAddress(), map);
    }

    /**解析数据: the classes under "info" when the code is 1, otherwise null.*/
    @Override
    public Object parserData(JSONObject object) throws JSONException {
        if (responseCode != 1) {
            return null;
        }
        return new Gson().fromJson(object.getJSONArray("info").toString(), new TypeToken<ArrayList<ClassBean>>() {
        }.getType());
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

    @SuppressWarnings("unchecked")
    @Override
    public void requestSuccess(Object result) {
        AppSession.getInstance().setClassList((ArrayList<ClassBean>) result);
        if (resultCallback != null) {
            resultCallback.onSuccess(result);
        }
    }

    @Override
    public void uploadProgress(long total, long current) {
    }
}
