package com.zhy.http.okhttp.callback;

import com.squareup.okhttp.Request;

/**
 * Stand-in for okhttputils' string callback, called on the main thread.
 */
public abstract class StringCallback {
    public abstract void onError(Request request, Exception e);

    public abstract void onResponse(String response);
}
