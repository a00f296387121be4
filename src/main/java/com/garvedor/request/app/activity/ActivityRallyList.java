/*
 * Sends one paged query for activities and turns the reply into ActivityBean objects. The setters
 * gather the filters, putParams copies all six into the request JSON when the base class asks for
 * parameters, and parseReply maps the reply. The string setters turn null into "", so each filter
 * key is always sent as a string.
 */
package com.garvedor.request.app.activity;

import android.content.Context;

import com.garvedor.bean.app.ActivityBean;
import com.yjlc.net.ListenerRequest;
import com.yjlc.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 活动列表 (Activity_Rally_List): one page (15 rows) of activities; the result is a
 * List of ActivityBean. An empty filter ("") means any.
 */
public class ActivityRallyList extends ListenerRequest {

    private String pk_rally_type = "";//活动类型
    private String rally_status = "";//审核状态：0待审批，1已审批
    private String query_name = "";//活动名称关键字
    private String pk_ansaction = "";//机构Id（社团）
    private int page_num = 1;//页码，从1开始
    private String my_type = "";//我的活动：1我报名的，2我发布的，3我收藏的

    /**
     * Hands the base class the request name the server dispatches on.
     */
    public ActivityRallyList(Context context, RequestListener listener) {
        super(context, listener, "Activity_Rally_List");
    }

    /**获取参数*/
    @Override
    protected void putParams(JSONObject param) throws JSONException {
        param.put("pk_rally_type", pk_rally_type);
        param.put("rally_status", rally_status);
        param.put("query_name", query_name);
        param.put("pk_ansaction", pk_ansaction);
        // Sent as a number, unlike the string filters around it.
        param.put("page_num", page_num);
        param.put("my_type", my_type);
    }

    /**解析数据: "info" holds the page's activities as a JSON array*/
    @Override
    protected Object parseReply(JSONObject object) {
        // Each element of the "info" array becomes one ActivityBean, in the server's order.
        return infoList(object, ActivityBean.class);
    }

    public void setPk_rally_type(String pk_rally_type) {
        // Null becomes "", which the server reads as no type filter; the other string setters
        // follow the same rule.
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

    /**
     * Taken as given; callers pass 1 for the first page and the next number for each further page.
     */
    public void setPage_num(int page_num) {
        this.page_num = page_num;
    }

    public void setMy_type(String my_type) {
        this.my_type = my_type == null ? "" : my_type;
    }
}
