package com.garvedor.request.app.notice;

import android.content.Context;

import com.garvedor.bean.app.notice.PNoticeBean;
import com.yjlc.net.ListenerRequest;
import com.yjlc.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 公告详情 (P_TongZhi_View): one school notice; the result is a PNoticeBean.
 */
public class PTongZhiViewRequest extends ListenerRequest {

    private String pk_anlaxy_notice = "";//公告id

    public PTongZhiViewRequest(Context context, RequestListener listener) {
        super(context, listener, "P_TongZhi_View");
    }

    /**获取参数*/
    @Override
    protected void putParams(JSONObject param) throws JSONException {
        param.put("pk_anlaxy_notice", pk_anlaxy_notice);
    }

    /**解析数据: "info" holds the notice as a JSON object*/
    @Override
    protected Object parseReply(JSONObject object) {
        PNoticeBean bean = infoObject(object, PNoticeBean.class);
        return bean == null ? new PNoticeBean() : bean;
    }

    public void setPk_anlaxy_notice(String pk_anlaxy_notice) {
        this.pk_anlaxy_notice = pk_anlaxy_notice == null ? "" : pk_anlaxy_notice;
    }
}
