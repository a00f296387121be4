/*
 * Collects a notice's type, title, link, text and receiving class ids through its setters. When
 * putParams runs, it copies them under the same key names into the Common_SendNotice parameters,
 * with the ids as a JSON array.
 */
package com.garvedor.net.common;

import android.content.Context;

import com.yjlc.callback.ResultCallback;
import com.yjlc.net.ResultRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

/**
 * 发送通知: sends a notice to the classes.
 */
public class SendNoticeRequest extends ResultRequest {

    private int noticeType;//通知类型
    private String title;//标题
    private String url;//链接
    private String content;//内容
    private String[] classIds;//接收班级id

    public SendNoticeRequest(Context context, ResultCallback callback) {
        super(context, callback, "Common_SendNotice");
    }

    /**获取参数*/
    @Override
    protected void putParams(JSONObject param) throws JSONException {
        param.put("noticeType", noticeType);
        param.put("title", title);
        param.put("url", url);
        param.put("content", content);
        // Arrays.asList wraps the ids so that JSONArray gets a Collection, so {"c1","c2"} goes out
        // as ["c1","c2"]. With no ids set, the put gets null and the key is left out.
        param.put("classIds", classIds == null ? null : new JSONArray(Arrays.asList(classIds)));
    }

    public void setNoticeType(int noticeType) {
        this.noticeType = noticeType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setClassIds(String[] classIds) {
        this.classIds = classIds;
    }
}
