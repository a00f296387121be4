package com.garvedor.request.app.notice;

import android.content.Context;

import com.garvedor.bean.app.notice.PNoticeBean;
import com.yjlc.net.ListenerRequest;
import com.yjlc.net.RequestListener;

import org.json.JSONObject;

/**
 * @Description: 公告列表 (P_TongZhi_List): the school notices, newest first; the result is a List
 * of PNoticeBean.
 */
public class PTongZhiListRequest extends ListenerRequest {

    public PTongZhiListRequest(Context context, RequestListener listener) {
        super(context, listener, "P_TongZhi_List");
    }

    /**解析数据: "info" holds the notices as a JSON array*/
    @Override
    protected Object parseReply(JSONObject object) {
        return infoList(object, PNoticeBean.class);
    }
}
