package com.garvedor.net.common;

import android.content.Context;

import com.yjlc.callback.ResultCallback;
import com.yjlc.net.ResultRequest;

/**
 * 应用列表: the apps, each marked whether the logged-in user has added it.
 */
public class AppListRequest extends ResultRequest {

    public AppListRequest(Context context, ResultCallback callback) {
        super(context, callback, "Common_AppList");
    }
}
