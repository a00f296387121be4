package com.garvedor.net.common;

import android.content.Context;

import com.yjlc.callback.ResultCallback;
import com.yjlc.net.ResultRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通知列表: the notices to the logged-in user's classes, a page of them (from 0).
 */
public class NoticeListRequest extends ResultRequest {

    private int pageIndex;//页码

    public NoticeListRequest(Context context, ResultCallback callback) {
        super(context, callback, "Common_NoticeList");
    }

    /**获取参数*/
    @Override
    protected void putParams(JSONObject param) throws JSONException {
        param.put("pageIndex", pageIndex);
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
