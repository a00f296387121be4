package com.yjlc.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.yjlc.app.MobileApp;

/**
 * App-wide preferences, read and written without a Context.
 */
public class ToolsPreferences {
    private static final String NAME = "tools_preferences";

    private static SharedPreferences preferences() {
        return MobileApp.instance.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getPreferences(String key, String defValue) {
        return preferences().getString(key, defValue);
    }

    /** The value under key, "" when there is none. */
    public static String getPreferences(String key) {
        return getPreferences(key, "");
    }

    public static void setPreferences(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }
}
