package com.garvedor.callname.app.organization.utils.oss;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.yjlc.app.MobileApp;
import com.yjlc.utils.AppConstant;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * Uploads a local picture to the server's upload endpoint and reports the address the server now
 * serves it at; the callbacks run on the main thread.
 */
public class UploadImageHelper {
    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    static {
        CLIENT.setConnectTimeout(10, TimeUnit.SECONDS);
        CLIENT.setWriteTimeout(60, TimeUnit.SECONDS);
        CLIENT.setReadTimeout(30, TimeUnit.SECONDS);
    }

    /**
     * The result of one upload.
     */
    public interface Upload {
        void onSuccess(String fileUrl);

        void onFailure();
    }

    /**
     * POSTs the bytes of localPath (a file path, or a file:// or content:// address) to
     * "/upload?name=<file name>". type names the kind of picture for the caller; the server keeps
     * every kind alike.
     */
    public static void uploadImage(int type, final String localPath, final Upload cb) {
        HttpUrl base = HttpUrl.parse(AppConstant.ANLAXY_ROLLCALL + "/upload");
        if (localPath == null || localPath.equals("") || base == null) {
            fail(cb);
            return;
        }
        String name = Uri.parse(localPath).getLastPathSegment();
        if (name == null || name.equals("")) {
            name = "image";
        }
        HttpUrl url = base.newBuilder().addQueryParameter("name", name).build();
        // The file is read while the request is written, on okhttp's thread.
        RequestBody body = new RequestBody() {
            @Override
            public MediaType contentType() {
                return OCTET_STREAM;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                Source source = Okio.source(open(localPath));
                try {
                    sink.writeAll(source);
                } finally {
                    source.close();
                }
            }
        };
        Request request = new Request.Builder().url(url).post(body).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                fail(cb);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                String text = response.body().string();
                final String fileUrl = response.isSuccessful() ? urlOf(text) : null;
                if (fileUrl == null) {
                    fail(cb);
                    return;
                }
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        cb.onSuccess(fileUrl);
                    }
                });
            }
        });
    }

    private static InputStream open(String localPath) throws IOException {
        if (localPath.startsWith("content://") || localPath.startsWith("file://")) {
            InputStream in = MobileApp.instance.getContentResolver().openInputStream(Uri.parse(localPath));
            if (in == null) {
                throw new IOException("cannot open " + localPath);
            }
            return in;
        }
        return new FileInputStream(new File(localPath));
    }

    /**
     * The "data.url" of a reply whose state is "1", else null.
     */
    private static String urlOf(String text) {
        try {
            UploadBean bean = new Gson().fromJson(text, UploadBean.class);
            if (bean != null && "1".equals(bean.state) && bean.data != null
                    && bean.data.url != null && !bean.data.url.equals("")) {
                return bean.data.url;
            }
        } catch (RuntimeException e) {
            // not a reply of the upload endpoint
        }
        return null;
    }

    private static void fail(final Upload cb) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                cb.onFailure();
            }
        });
    }

    /**
     * The upload endpoint's reply: {"state":"1","data":{"url":...}}.
     */
    private static class UploadBean {
        String state;
        DataBean data;

        static class DataBean {
            String url;
        }
    }
}
