/*
 * Reads and writes strings in the private preferences file "sp_utils", fetching it through
 * MobileApp.instance on each call, so it works only once the application's onCreate has set that
 * instance.
 */
package com.garvedor.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.yjlc.app.MobileApp;

/**
 * The app's small key-value store (SharedPreferences "sp_utils").
 */
public class SpUtils {
    private static SharedPreferences sp() {
        return MobileApp.instance.getSharedPreferences("sp_utils", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply() updates the preferences in memory at once and writes to disk in the background.
        sp().edit().putString(key, value).apply();
    }
}
