/*
 * Uploads one picture and reports its URL. setFileData must come before startRequest. startRequest
 * undoes the two Base64 layers, posts the raw JPEG bytes through a shared OkHttp client, and
 * parses the reply with parserData. On every path, finish posts to the main thread and hands a URL
 * to successBack or a message to failBack.
 */
package com.garvedor.request.user;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.garvedor.callname.R;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.yjlc.net.RequestBase;
import com.yjlc.net.RequestCallback;
import com.yjlc.net.RequestListener;
import com.yjlc.utils.AppConstant;
import com.yjlc.utils.Tools;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

/**
 * @Description: 上传图片: sends a picture to the server's upload address; the result is its URL.
 */
public class UploadPictureRequest extends RequestBase implements RequestCallback {

    /**
     * One client is shared by every upload. The static block sets its timeouts once, at class
     * load: 10 s to connect, 30 s per read and 60 s per write.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * OkHttp callbacks run on a background thread, so results are posted through this handler to
     * reach the listener and the toast on the UI thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    static {
        CLIENT.setConnectTimeout(10, TimeUnit.SECONDS);
        CLIENT.setReadTimeout(30, TimeUnit.SECONDS);
        CLIENT.setWriteTimeout(60, TimeUnit.SECONDS);
    }

    private Context _context;
    private RequestListener requestListener;
    /** The JPEG bytes, Base64 encoded twice (Base64.getDoubleBase64). */
    private String fileData;

    public UploadPictureRequest(Context context, RequestListener listener) {
        this._context = context;
        this.requestListener = listener;
    }

    /**
     * A null value or text that isn't Base64 makes startRequest fail before anything is sent.
     */
    public void setFileData(String fileData) {
        this.fileData = fileData;
    }

    @Override
    public void startRequest() {
        byte[] bytes;
        try {
            // The first decode yields the inner Base64 text. For example, the JPEG bytes FF D8
            // encode to "/9g=", and that text encodes to "LzlnPQ==". Decoding twice gives FF D8
            // back.
            byte[] once = android.util.Base64.decode(fileData, android.util.Base64.DEFAULT);
            bytes = android.util.Base64.decode(new String(once, StandardCharsets.UTF_8), android.util.Base64.DEFAULT);
        } catch (RuntimeException e) {
            Tools.log("no picture to upload");
            // Any decode failure is reported as an upload failure, and the return stops the
            // request from being built.
            finish(null, _context.getString(R.string.pub_upload_failed));
            return;
        }
        // The millisecond time keeps names apart between calls, so 1234 gives "picture_1234.jpg".
        String address = AppConstant.ANLAXY_ROLLCALL + "/upload?name=picture_" + System.currentTimeMillis() + ".jpg";
        Request request = new Request.Builder().url(address)
                .post(RequestBody.create(MediaType.parse("image/jpeg"), bytes)).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request failed, IOException e) {
                Tools.log("upload failed: " + e);
                finish(null, _context.getString(R.string.pub_upload_failed));
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // The whole body is read whatever the HTTP status; a reply that isn't JSON leaves
                // url null.
                String body = response.body().string();
                Object url = null;
                try {
                    url = parserData(new JSONObject(body));
                } catch (JSONException e) {
                    Tools.log("unreadable reply: " + body);
                }
                requestParserFinishedOnAysncTask(url);
                // A null url is delivered as a failure with the upload-failed message.
                finish(url, _context.getString(R.string.pub_upload_failed));
            }
        });
    }

    /** Hands the URL, or the failure, to the listener on the main thread. */
    private void finish(final Object url, final String message) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                // If the context is an Activity that is finishing or destroyed, nothing is
                // delivered, because requestCancel does nothing.
                if (_context instanceof Activity && (((Activity) _context).isFinishing() || ((Activity) _context).isDestroyed())) {
                    requestCancel();
                } else if (url != null) {
                    requestSuccess(url);
                } else if (!requestFailed(message)) {
                    Tools.Toast(message, false);
                }
            }
        });
    }

    /**解析数据: {"state":"1","data":{"url":...}} gives the url, anything else null*/
    @Override
    public Object parserData(JSONObject object) throws JSONException {
        Tools.log(this.getClass().getSimpleName() + "返回参数：" + object.toString());
        JSONObject data = object.optJSONObject("data");
        // optString turns a numeric state 1 into "1", so both {"state":1,...} and
        // {"state":"1",...} pass. A missing data object or an empty url gives null.
        if ("1".equals(object.optString("state")) && data != null && data.optString("url").length() > 0) {
            return data.optString("url");
        }
        return null;
    }

    @Override
    public void requestParserFinishedOnAysncTask(Object result) {
    }

    @Override
    public boolean handleCode(int code, String message) {
        return false;
    }

    @Override
    public void requestCancel() {
    }

    @Override
    public boolean requestFailed(String message) {
        // With no listener, a failure still shows the toast.
        if (requestListener != null) {
            requestListener.failBack(message);
        }
        return false;
    }

    @Override
    public void requestSuccess(Object result) {
        if (requestListener != null) {
            requestListener.successBack(result);
        }
    }

    @Override
    public void uploadProgress(long total, long current) {
    }
}
