package com.garvedor.request.app.activity;

import android.content.Context;

import com.garvedor.bean.app.ActivityBean;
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
 * @Description: 活动列表 (Activity_Rally_List): one page (15 rows) of activities; the result is a
 * List of ActivityBean. An empty filter ("") means any.
 */
public class ActivityRallyList extends RequestBase implements RequestCallback, RequestParam {

    private Context _context;
    private RequestListener requestListener;

    private String pk_rally_type = "";//活动类型
    private String rally_status = "";//审核状态：0待审批，1已审批
    private String query_name = "";//活动名称关键字
    private String pk_ansaction = "";//机构Id（社团）
    private int page_num = 1;//页码，从1开始
    private String my_type = "";//我的活动：1我报名的，2我发布的，3我收藏的

    /**获取参数*/
    @Override
    public String getParamStr() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("CommType", "function");
            obj.put("Comm", "Activity_Rally_List");
            JSONObject param = new JSONObject();
            param.put("Source_PlatForm", 2);
            param.put("userKey", ToolsPreferences.getPreferences("userKey", ""));
            param.put("pk_rally_type", pk_rally_type);
            param.put("rally_status", rally_status);
            param.put("query_name", query_name);
            param.put("pk_ansaction", pk_ansaction);
            param.put("page_num", page_num);
            param.put("my_type", my_type);
            obj.put("Param", param);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Tools.log("request:" + obj.optString("Comm"));
        return Base64.getDoubleBase64(obj.toString());
    }

    public ActivityRallyList(Context context, RequestListener listener) {
        this._context = context;
        this.requestListener = listener;
    }

    @Override
    public void startRequest() {
        String address = Tools.getApiAddress();
        String param = getParamStr();
        Map<String, String> map = new HashMap<String, String>();
        map.put("interface", param);
        super.onStartTaskPost(_context, ActivityRallyList.this, address, map);
    }

    /**解析数据: "info" holds the page's activities as a JSON array*/
    @Override
    public Object parserData(JSONObject object) throws JSONException {
        Tools.log(this.getClass().getSimpleName() + "返回参数：" + object.toString());
        List<ActivityBean> list = new ArrayList<ActivityBean>();
        if (responseCode == 1) {
            JSONArray info = object.optJSONArray("info");
            if (info != null) {
                List<ActivityBean> parsed = new Gson().fromJson(info.toString(),
                        new TypeToken<List<ActivityBean>>() {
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

    public void setPk_rally_type(String pk_rally_type) {
        this.pk_rally_type = pk_rally_type == null ? "" : pk_rally_type;
    }

    public void setRally_status(String rally_status) {
        this.rally_status = rally_status == null ? "" : rally_status;
    }

    public void setQuery_name(String query_name) {
        this.query_name = query_name == null ? "" : query_name;
    }

    public void setPk_ansaction(String pk_ansaction) {
        this.pk_ansaction = pk_ansaction == null ? "" : pk_ansaction;
    }

    public void setPage_num(int page_num) {
        this.page_num = page_num;
    }

    public void setMy_type(String my_type) {
        this.my_type = my_type == null ? "" : my_type;
    }
}
