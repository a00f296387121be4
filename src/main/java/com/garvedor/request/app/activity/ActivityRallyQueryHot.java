/*
 * Asks the server for a page of hot search keywords and reads the reply as one QueryHotBean. By
 * default it asks for 5 keywords from page 1 for search type 1. putParams sends all three ints,
 * and parseReply maps "info".
 */
package com.garvedor.request.app.activity;

import android.content.Context;

import com.garvedor.bean.app.QueryHotBean;
import com.yjlc.net.ListenerRequest;
import com.yjlc.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 热门搜索 (Activity_Rally_Query_Hot): one page of hot_num hot keywords; the result is
 * a QueryHotBean.
 */
public class ActivityRallyQueryHot extends ListenerRequest {

    private int hot_num = 5;//每页个数
    private int page_num = 1;//页码，从1开始
    private int query_type = 1;//搜索类型：1活动

    public ActivityRallyQueryHot(Context context, RequestListener listener) {
        super(context, listener, "Activity_Rally_Query_Hot");
    }

    /**获取参数*/
    @Override
    protected void putParams(JSONObject param) throws JSONException {
        // All three values are sent as JSON numbers; set them before the request starts.
        param.put("hot_num", hot_num);
        param.put("page_num", page_num);
        param.put("query_type", query_type);
    }

    /**解析数据: "info" holds the QueryHotBean*/
    @Override
    protected Object parseReply(JSONObject object) {
        // Reads "info" as a single object, not an array.
        return infoObject(object, QueryHotBean.class);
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
