package com.garvedor.request.app.activity;

import android.content.Context;

import com.garvedor.bean.app.ActivityStatus;
import com.yjlc.net.ListenerRequest;
import com.yjlc.net.RequestListener;

import org.json.JSONObject;

/**
 * @Description: 活动类型列表 (Activity_Rally_Type_List); the result is a List of ActivityStatus.
 */
public class ActivityRallyTypeList extends ListenerRequest {

    public ActivityRallyTypeList(Context context, RequestListener listener) {
        super(context, listener, "Activity_Rally_Type_List");
    }

    /**解析数据: "info" holds the types as a JSON array*/
    @Override
    protected Object parseReply(JSONObject object) {
        return infoList(object, ActivityStatus.class);
    }
}
