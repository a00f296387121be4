/*
 * Holds a page index and a page size and writes both as ints into the User_Contacts parameters
 * when putParams runs.
 */
package com.garvedor.net.user;

import android.content.Context;

import com.yjlc.callback.ResultCallback;
import com.yjlc.net.ResultRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通讯录: the logged-in user's friends, a page of them (page -1: all).
 */
public class ContactsRequest extends ResultRequest {

    private int pageIndex;//页码
    private int pageSize;//每页条数

    public ContactsRequest(Context context, ResultCallback callback) {
        super(context, callback, "User_Contacts");
    }

    /**获取参数*/
    @Override
    protected void putParams(JSONObject param) throws JSONException {
        param.put("pageIndex", pageIndex);
        // Both are ints and are always sent; if the setters were never called, the request asks
        // for page 0 with size 0.
        param.put("pageSize", pageSize);
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
