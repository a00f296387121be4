package com.dou361.dialogui;

import com.yjlc.utils.Tools;

/**
 * Stand-in for dialogui's DialogUIUtils: the long toast callers show, through the app's
 * Context-free toast (main thread, application context).
 */
public final class DialogUIUtils {

    private DialogUIUtils() {
    }

    /** Shows msg in a long toast. */
    public static void showToastLong(String msg) {
        Tools.Toast(msg, true);
    }
}
