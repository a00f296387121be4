package com.yjlc.net;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okio.Buffer;
import okio.BufferedSink;

/**
 * Base of the server requests: POSTs the form fields (the "interface" parameter) with okhttp,
 * reads the reply {"code":..,"message":..,<payload>} and walks the request's RequestCallback
 * steps, ending in exactly one of requestSuccess, requestFailed or requestCancel.
 */
public abstract class RequestBase {
    /** The reply code that means success. */
    public static final int CODE_SUCCESS = 1;

    private static final String TAG = "RequestBase";
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    static {
        CLIENT.setConnectTimeout(10, TimeUnit.SECONDS);
        CLIENT.setReadTimeout(30, TimeUnit.SECONDS);
        CLIENT.setWriteTimeout(30, TimeUnit.SECONDS);
    }

    /** The code of the last reply, set before parserData runs. */
    protected int responseCode;

    /** Builds the parameters and sends them, through onStartTaskPost. */
    public abstract void startRequest();

    /** Sends the request: the same as startRequest. */
    public void execute() {
        startRequest();
    }

    /**
     * POSTs the fields as a form to the address. The callback's steps follow as the class comment
     * says; this returns at once.
     */
    protected void onStartTaskPost(final Context context, final RequestCallback callback, String address, Map<String, String> params) {
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Request request;
        try {
            FormEncodingBuilder form = new FormEncodingBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                form.add(param.getKey(), param.getValue() == null ? "" : param.getValue());
            }
            request = new Request.Builder().url(address).post(progressBody(form.build(), callback)).build();
        } catch (RuntimeException e) {
            // A bad address: fail like any other network error, on the main thread.
            Log.w(TAG, "bad address " + address, e);
            MAIN.post(() -> fail(context, appContext, callback, "网络异常，请稍后再试", false));
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request failed, IOException e) {
                Log.w(TAG, "request failed", e);
                MAIN.post(() -> fail(context, appContext, callback, "网络异常，请稍后再试", false));
            }

            @Override
            public void onResponse(Response response) throws IOException {
                if (!response.isSuccessful()) {
                    response.body().close();
                    final String message = "服务器异常(" + response.code() + ")";
                    MAIN.post(() -> fail(context, appContext, callback, message, false));
                    return;
                }
                String body = response.body().string();
                final int code;
                final String message;
                final Object result;
                try {
                    JSONObject object = new JSONObject(body);
                    code = object.optInt("code", -1);
                    message = object.optString("message");
                    responseCode = code;
                    result = callback.parserData(object);
                } catch (JSONException | RuntimeException e) {
                    Log.w(TAG, "unreadable reply: " + body, e);
                    MAIN.post(() -> fail(context, appContext, callback, "数据解析异常", false));
                    return;
                }
                callback.requestParserFinishedOnAysncTask(result);
                MAIN.post(() -> {
                    if (finished(context)) {
                        callback.requestCancel();
                        return;
                    }
                    boolean shown = callback.handleCode(code, message);
                    if (!shown && code == CODE_SUCCESS) {
                        callback.requestSuccess(result);
                    } else {
                        fail(context, appContext, callback, TextUtils.isEmpty(message) ? "请求失败" : message, shown);
                    }
                });
            }
        });
    }

    /** Ends the request as failed (or cancelled when its screen is gone); toasts an unshown message. */
    private static void fail(Context context, Context appContext, RequestCallback callback, String message, boolean shown) {
        if (finished(context)) {
            callback.requestCancel();
            return;
        }
        if (!callback.requestFailed(message) && !shown) {
            Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
        }
    }

    private static boolean finished(Context context) {
        return context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed());
    }

    /** The form body, written in pieces that report uploadProgress on the main thread. */
    private static RequestBody progressBody(final RequestBody form, final RequestCallback callback) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return form.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return form.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                Buffer buffer = new Buffer();
                form.writeTo(buffer);
                final long total = buffer.size();
                long sent = 0;
                while (!buffer.exhausted()) {
                    long count = Math.min(8192, buffer.size());
                    sink.write(buffer, count);
                    sent += count;
                    final long current = sent;
                    MAIN.post(() -> callback.uploadProgress(total, current));
                }
            }
        };
    }
}
