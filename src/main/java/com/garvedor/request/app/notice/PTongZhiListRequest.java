package com.garvedor.request.app.notice;

import android.content.Context;

import com.garvedor.bean.app.notice.PNoticeBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yjlc.net.RequestBase;
import com.yjlc.net.RequestCallback;
import com.yjlc.net.RequestListener;
import com.yjlc.net.RequestParam;
import com.yjlc.utils.Base64;
import com.yjlc.utils.Tools;
import com.yjlc.utils.ToolsPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 公告列表 (P_TongZhi_List): the school notices, newest first; the result is a List
 * of PNoticeBean.
 */
public class PTongZhiListRequest extends RequestBase implements RequestCallback, RequestParam {

    private Context _context;
    private RequestListener requestListener;

    /**获取参数*/
    @Override
    public String getParamStr() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("CommType", "function");
            obj.put("Comm", "P_TongZhi_List");
            JSONObject param = new JSONObject();
            param.put("Source_PlatForm", 2);
            param.put("userKey", ToolsPreferences.getPreferences("userKey", ""));
            obj.put("Param", param);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Tools.log("request:" + obj.optString("Comm"));
        return Base64.getDoubleBase64(obj.toString());
    }

    public PTongZhiListRequest(Context context, RequestListener listener) {
        this._context = context;
        this.requestListener = listener;
    }

    @Override
    public void startRequest() {
        String address = Tools.getApiAddress();
        Map<String, String> map = new HashMap<String, String>();
        map.put("interface", getParamStr());
        super.onStartTaskPost(_context, PTongZhiListRequest.this, address, map);
    }

    /**解析数据: "info" holds the notices as a JSON array*/
    @Override
    public Object parserData(JSONObject object) throws JSONException {
        Tools.log(this.getClass().getSimpleName() + "返回参数：" + object.toString());
        List<PNoticeBean> list = new ArrayList<PNoticeBean>();
        if (responseCode == 1) {
            JSONArray info = object.optJSONArray("info");
            if (info != null) {
                List<PNoticeBean> parsed = new Gson().fromJson(info.toString(),
                        new TypeToken<List<PNoticeBean>>() {
                        }.getType());
                if (parsed != null) {
                    list = parsed;
                }
            }
        }
        return list;
    }

    @Override
    public void requestParserFinishedOnAysncTask(Object result) {
    }

    /**
     * 状态码
     */
    @Override
    public boolean handleCode(int code, String message) {
        if (code != 1) {
            Tools.Toast(message, true);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void requestCancel() {
    }

    @Override
    public boolean requestFailed(String message) {
        if (requestListener != null) {
            requestListener.failBack(message);
        }
        return false;
    }

    @Override
    public void requestSuccess(Object result) {
        if (requestListener != null) {
            requestListener.successBack(result);
        }
    }

    @Override
    public void uploadProgress(long total, long current) {
    }
}
