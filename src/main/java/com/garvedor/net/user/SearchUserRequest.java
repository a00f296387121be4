/*
 * Holds a page index, a page size and a keyword, and putParams writes all three under their field
 * names into the User_SearchUser parameters.
 */
package com.garvedor.net.user;

import android.content.Context;

import com.yjlc.callback.ResultCallback;
import com.yjlc.net.ResultRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索用户: the users whose name holds the keyword, a page of them.
 */
public class SearchUserRequest extends ResultRequest {

    private int pageIndex;//页码
    private int pageSize;//每页条数
    private String keyword;//关键字

    public SearchUserRequest(Context context, ResultCallback callback) {
        super(context, callback, "User_SearchUser");
    }

    /**获取参数*/
    @Override
    protected void putParams(JSONObject param) throws JSONException {
        param.put("pageIndex", pageIndex);
        param.put("pageSize", pageSize);
        // The two ints are always sent, as 0 when unset; the keyword goes out as given, with no
        // trimming, and a null one leaves the key out.
        param.put("keyword", keyword);
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
