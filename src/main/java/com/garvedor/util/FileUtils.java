/*
 * Handles file attachments: picks a type icon from the name's extension, downloads files and opens
 * them. downLoadFile streams the body into dir() on an OkHttp thread. done then runs on the main
 * thread, where it records url → fileName in SpUtils, shows a toast and calls openFile. openFile
 * looks in the same dir() and starts an ACTION_VIEW intent typed from the extension.
 */
package com.garvedor.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.garvedor.callname.R;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.yjlc.app.MobileApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * Attachments: the icon of a file's type, downloading a file into the app's download folder
 * (recorded in SpUtils as url -> file name) and opening a downloaded file with the system viewer.
 */
public class FileUtils {
    /**
     * One client is shared by every download.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** The drawable of the file's type, by the name's extension. */
    public static int getFileType(String fileName) {
        // The extension is lowercased, so "Report.DOCX" gives the word icon, and a name without a
        // dot gives the generic icon.
        String ext = extension(fileName);
        switch (ext) {
            case "doc":
            case "docx":
                return R.drawable.other_file_word;
            case "xls":
            case "xlsx":
                return R.drawable.other_file_excel;
            case "ppt":
            case "pptx":
                return R.drawable.other_file_ppt;
            case "pdf":
                return R.drawable.other_file_pdf;
            case "jpg":
            case "jpeg":
            case "png":
            case "gif":
                return R.drawable.other_file_image;
            default:
                return R.drawable.other_file_other;
        }
    }

    /**
     * Downloads the url into the download folder under fileName, records it and opens it; a toast
     * tells how it went.
     */
    public static void downLoadFile(final Context context, final String url, final String fileName) {
        // The application context is captured so the callbacks don't hold on to the caller's
        // Activity.
        final Context app = context.getApplicationContext();
        Toast.makeText(app, "正在下载", Toast.LENGTH_SHORT).show();
        Request request;
        try {
            // OkHttp throws on a null URL or one it can't parse; that failure is reported at once
            // and nothing is enqueued.
            request = new Request.Builder().url(url).build();
        } catch (RuntimeException e) {
            Toast.makeText(app, "下载失败", Toast.LENGTH_SHORT).show();
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                done(app, url, fileName, false);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                boolean ok = false;
                // Only a 2xx reply is saved; any other reply has its body closed and counts as a
                // failure.
                if (response.isSuccessful()) {
                    // FileOutputStream truncates, so an earlier file of the same name is
                    // overwritten.
                    File file = new File(dir(), fileName);
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                        // Set only after the whole body is copied and before the streams close; a
                        // failure on close still goes to the catch.
                        ok = true;
                    } catch (IOException e) {
                        // A partial file is removed so a later openFile can't open half a
                        // download.
                        file.delete();
                    }
                } else {
                    response.body().close();
                }
                done(app, url, fileName, ok);
            }
        });
    }

    private static void done(final Context app, final String url, final String fileName, final boolean ok) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (!ok) {
                    Toast.makeText(app, "下载失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The url is the key, so downloading the same url again replaces its recorded
                // name.
                SpUtils.putString(url, fileName);
                Toast.makeText(app, "下载完成", Toast.LENGTH_SHORT).show();
                // Its result is ignored here; a failure to open only means no viewer appears.
                openFile(url, fileName);
            }
        });
    }

    /** Opens the downloaded file with the system viewer; false when it is gone or nothing opens it. */
    public static boolean openFile(String url, String fileName) {
        File file = new File(dir(), fileName);
        // Returns false when the file has been removed or is a directory.
        if (!file.isFile()) {
            return false;
        }
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension(fileName));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), type == null ? "*/*" : type);
        // NEW_TASK is needed because the intent is started from the application context, not from
        // an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            MobileApp.instance.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            return false;
        }
    }

    private static File dir() {
        // getExternalFilesDir returns null when external storage is unavailable; then an internal
        // "download" folder is used.
        File base = MobileApp.instance.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        File dir = base != null ? base : new File(MobileApp.instance.getFilesDir(), "download");
        // Called on every use, so a deleted folder is recreated; an existing one is left as it is.
        dir.mkdirs();
        return dir;
    }

    private static String extension(String fileName) {
        // "archive" gives "", "a.tar.gz" gives "gz", and "name." gives "".
        if (fileName == null || fileName.lastIndexOf('.') < 0) {
            return "";
        }
        return fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase(Locale.US);
    }
}
