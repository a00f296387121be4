package com.garvedor.request.app.activity;

import android.content.Context;

import com.garvedor.bean.app.QueryHotBean;
import com.google.gson.Gson;
import com.yjlc.net.RequestBase;
import com.yjlc.net.RequestCallback;
import com.yjlc.net.RequestListener;
import com.yjlc.net.RequestParam;
import com.yjlc.utils.Base64;
import com.yjlc.utils.Tools;
import com.yjlc.utils.ToolsPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 热门搜索 (Activity_Rally_Query_Hot): one page of hot_num hot keywords; the result is
 * a QueryHotBean.
 */
public class ActivityRallyQueryHot extends RequestBase implements RequestCallback, RequestParam {

    private Context _context;
    private RequestListener requestListener;

    private int hot_num = 5;//每页个数
    private int page_num = 1;//页码，从1开始
    private int query_type = 1;//搜索类型：1活动

    /**获取参数*/
    @Override
    public String getParamStr() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("CommType", "function");
            obj.put("Comm", "Activity_Rally_Query_Hot");
            JSONObject param = new JSONObject();
            param.put("Source_PlatForm", 2);
            param.put("userKey", ToolsPreferences.getPreferences("userKey", ""));
            param.put("hot_num", hot_num);
            param.put("page_num", page_num);
            param.put("query_type", query_type);
            obj.put("Param", param);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Tools.log("request:" + obj.optString("Comm"));
        return Base64.getDoubleBase64(obj.toString());
    }

    public ActivityRallyQueryHot(Context context, RequestListener listener) {
        this._context = context;
        this.requestListener = listener;
    }

    @Override
    public void startRequest() {
        String address = Tools.getApiAddress();
        String param = getParamStr();
        Map<String, String> map = new HashMap<String, String>();
        map.put("interface", param);
        super.onStartTaskPost(_context, ActivityRallyQueryHot.this, address, map);
    }

    /**解析数据: "info" holds the QueryHotBean*/
    @Override
    public Object parserData(JSONObject object) throws JSONException {
        Tools.log(this.getClass().getSimpleName() + "返回参数：" + object.toString());
        QueryHotBean bean = null;
        if (responseCode == 1) {
            JSONObject info = object.optJSONObject("info");
            if (info != null) {
                bean = new Gson().fromJson(info.toString(), QueryHotBean.class);
            }
        }
        return bean;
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

    public void setHot_num(int hot_num) {
        this.hot_num = hot_num;
    }

    public void setPage_num(int page_num) {
        this.page_num = page_num;
    }

    public void setQuery_type(int query_type) {
        this.query_type = query_type;
    }
}
