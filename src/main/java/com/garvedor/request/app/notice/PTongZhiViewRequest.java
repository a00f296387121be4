package com.garvedor.request.app.notice;

import android.content.Context;

import com.garvedor.bean.app.notice.PNoticeBean;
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
 * @Description: 公告详情 (P_TongZhi_View): one school notice; the result is a PNoticeBean.
 */
public class PTongZhiViewRequest extends RequestBase implements RequestCallback, RequestParam {

    private Context _context;
    private RequestListener requestListener;

    private String pk_anlaxy_notice = "";//公告id

    /**获取参数*/
    @Override
    public String getParamStr() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("CommType", "function");
            obj.put("Comm", "P_TongZhi_View");
            JSONObject param = new JSONObject();
            param.put("Source_PlatForm", 2);
            param.put("userKey", ToolsPreferences.getPreferences("userKey", ""));
            param.put("pk_anlaxy_notice", pk_anlaxy_notice);
            obj.put("Param", param);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Tools.log("request:" + obj.optString("Comm"));
        return Base64.getDoubleBase64(obj.toString());
    }

    public PTongZhiViewRequest(Context context, RequestListener listener) {
        this._context = context;
        this.requestListener = listener;
    }

    @Override
    public void startRequest() {
        String address = Tools.getApiAddress();
        Map<String, String> map = new HashMap<String, String>();
        map.put("interface", getParamStr());
        super.onStartTaskPost(_context, PTongZhiViewRequest.this, address, map);
    }

    /**解析数据: "info" holds the notice as a JSON object*/
    @Override
    public Object parserData(JSONObject object) throws JSONException {
        Tools.log(this.getClass().getSimpleName() + "返回参数：" + object.toString());
        PNoticeBean bean = null;
        if (responseCode == 1) {
            JSONObject info = object.optJSONObject("info");
            if (info != null) {
                bean = new Gson().fromJson(info.toString(), PNoticeBean.class);
            }
        }
        return bean == null ? new PNoticeBean() : bean;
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

    public void setPk_anlaxy_notice(String pk_anlaxy_notice) {
        this.pk_anlaxy_notice = pk_anlaxy_notice == null ? "" : pk_anlaxy_notice;
    }
}
