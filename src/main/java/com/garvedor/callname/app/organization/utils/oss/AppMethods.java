package com.garvedor.callname.app.organization.utils.oss;

import android.util.Log;
import android.widget.Toast;

import com.yjlc.app.MobileApp;

/**
 * Small app-wide helpers of the upload code: a debug log line and a toast of a string resource.
 */
public class AppMethods {
    private static final String TAG = "AppMethods";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void showToast(int resId) {
        Toast.makeText(MobileApp.instance, resId, Toast.LENGTH_SHORT).show();
    }
}
