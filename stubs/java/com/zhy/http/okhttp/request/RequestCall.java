/*
 * Sends a GET on the shared okhttp client, then posts one result to the main thread: the body, or
 * an error for a null url, failure or non-2xx status.
 */
package com.zhy.http.okhttp.request;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

/**
 * Stand-in for okhttputils' request call: runs the request on okhttp's threads and reports on the
 * main thread, exactly once.
 */
public class RequestCall {
    private final HttpUrl url;
    private final String rawUrl;

    public RequestCall(HttpUrl url, String rawUrl) {
        this.url = url;
        this.rawUrl = rawUrl;
    }

    public void execute(final StringCallback callback) {
        if (url == null) {
            final Request request = new Request.Builder().url("http://invalid/").build();
            OkHttpUtils.deliver(() -> callback.onError(request, new IllegalArgumentException("bad url " + rawUrl)));
            return;
        }
        final Request request = new Request.Builder().url(url).get().build();
        Call call = OkHttpUtils.client().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request failed, IOException e) {
                OkHttpUtils.deliver(() -> callback.onError(failed, e));
            }

            @Override
            public void onResponse(Response response) throws IOException {
                if (!response.isSuccessful()) {
                    response.body().close();
                    IOException e = new IOException("HTTP " + response.code());
                    OkHttpUtils.deliver(() -> callback.onError(request, e));
                    return;
                }
                String body = response.body().string();
                OkHttpUtils.deliver(() -> callback.onResponse(body));
            }
        });
    }
}
