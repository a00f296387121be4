/*
 * Builds the "Common_AppAddDel" request from an app key and an int operation, both set through
 * their setters.
 */
package com.garvedor.net.common;

import android.content.Context;

import com.yjlc.callback.ResultCallback;
import com.yjlc.net.ResultRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加/删除应用: adds an app to the logged-in user's apps or removes it.
 */
public class AppAddDelRequest extends ResultRequest {

    private String appPk;//应用id
    private int operateType;//操作：0添加，1删除

    public AppAddDelRequest(Context context, ResultCallback callback) {
        super(context, callback, "Common_AppAddDel");
    }

    /**获取参数*/
    @Override
    protected void putParams(JSONObject param) throws JSONException {
        param.put("appPk", appPk);
        // operateType is an int and always sent, so an instance whose operation is never set sends
        // 0; a null appPk is left out by JSONObject.put.
        param.put("operateType", operateType);
    }

    public void setAppPk(String appPk) {
        this.appPk = appPk;
    }

    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }
}
