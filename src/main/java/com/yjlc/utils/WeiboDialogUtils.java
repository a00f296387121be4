/*
 * Shows a cancellable progress dialog with a message and dismisses it later; closeDialog ignores a
 * null or hidden dialog.
 */
package com.yjlc.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * The loading dialog: createLoadingDialog shows it, closeDialog dismisses it.
 */
public class WeiboDialogUtils {
    public static Dialog createLoadingDialog(Context context, String msg) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        // The user can cancel it with back, so it may already be hidden when closeDialog runs.
        dialog.setCancelable(true);
        dialog.show();
        return dialog;
    }

    public static void closeDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
