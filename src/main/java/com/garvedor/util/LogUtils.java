/*
 * Sends messages to d under a fixed tag for each channel, but d has an empty body, so no output is
 * produced.
 */
package com.garvedor.util;

public class LogUtils {
    private static final String DEFAULT_TAG = "devlog";
    private static final String NET_TAG = "alanet";
    private static final int MAX_LENGTH = 4000;

    public static void d(String tag, String msg) {
        // logging is disabled
    }

    public static void log(String msg) {
        d(DEFAULT_TAG, msg);
    }

    public static void net(String msg) {
        d(NET_TAG, msg);
    }

}
