package com.yjlc.utils;

import android.content.pm.PackageManager;
import android.provider.Settings;
import android.util.Log;

import com.yjlc.app.MobileApp;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * Static helpers of the library: logging, today's date and the current time as text, the device
 * id and the app's version code.
 */
public class AppUtils {
    private static final String TAG = "AppUtils";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    /** Today as "yyyy-MM-dd". */
    public static String getToday() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /**
     * The device's Settings.Secure.ANDROID_ID; where it has none, a random id made once and kept in
     * the preferences under "deviceId".
     */
    public static String getDeviceId() {
        String id = Settings.Secure.getString(MobileApp.instance.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id == null || id.isEmpty()) {
            id = ToolsPreferences.getPreferences("deviceId", "");
            if (id.isEmpty()) {
                id = UUID.randomUUID().toString();
                ToolsPreferences.setPreferences("deviceId", id);
            }
        }
        return id;
    }

    /** The versionCode of the installed app, 0 if it cannot be read. */
    public static int getVersionCode() {
        try {
            return MobileApp.instance.getPackageManager().getPackageInfo(MobileApp.instance.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
