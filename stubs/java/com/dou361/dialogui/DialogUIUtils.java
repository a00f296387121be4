package com.dou361.dialogui;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.yjlc.app.MobileApp;

/**
 * Stand-in for dialogui's DialogUIUtils: the long toast callers show. It uses the application
 * context (MobileApp.instance) and shows on the main thread.
 */
public final class DialogUIUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private DialogUIUtils() {
    }

    /** Shows msg in a long toast. */
    public static void showToastLong(final String msg) {
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MobileApp.instance, msg, Toast.LENGTH_LONG).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            MAIN.post(show);
        }
    }
}
