package com.garvedor.util;

import android.content.Context;

/**
 * The app's connectivity check; the library's does the work.
 */
public class NetUtil {
    public static boolean isNetworkAvailable(Context context) {
        return com.yjlc.utils.NetUtil.isNetworkAvailable(context);
    }
}
