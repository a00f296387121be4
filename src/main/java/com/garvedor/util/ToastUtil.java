package com.garvedor.util;

import com.yjlc.utils.Tools;

/**
 * Short toasts with the application context.
 */
public class ToastUtil {
    public static void show(String msg) {
        Tools.Toast(msg, false);
    }
}
