package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.OkHttpClient;
import com.zhy.http.okhttp.builder.GetBuilder;

import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the okhttputils library: builds GET requests, hands them on to okhttp 2.7.5 and
 * delivers the callbacks on the main thread.
 */
public class OkHttpUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    static {
        CLIENT.setConnectTimeout(10, TimeUnit.SECONDS);
        CLIENT.setReadTimeout(30, TimeUnit.SECONDS);
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static OkHttpClient client() {
        return CLIENT;
    }

    /** Runs a callback on the main thread. */
    public static void deliver(Runnable runnable) {
        MAIN.post(runnable);
    }
}
