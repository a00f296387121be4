package com.yjlc.view;

import android.app.Activity;
import android.app.ProgressDialog;

import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The progress dialog "正在加载", kept per activity: show it for an activity, dismiss that
 * activity's one, or dismiss every one still open.
 */
public class UIUtil {
    private static final Map<Activity, ProgressDialog> DIALOGS = new WeakHashMap<>();

    /**
     * Shows the activity's progress dialog; a second call while it is showing keeps the one there.
     */
    public static void showProgressDialog(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ProgressDialog dialog = DIALOGS.get(activity);
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new ProgressDialog(activity);
        dialog.setMessage("正在加载");
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        DIALOGS.put(activity, dialog);
        dialog.show();
    }

    /**
     * Dismisses the progress dialog of this activity, if it has one.
     */
    public static void dismissProgressDialog(Activity activity) {
        if (activity == null) {
            return;
        }
        dismiss(DIALOGS.remove(activity));
    }

    /**
     * Dismisses every progress dialog still open, whichever activity showed it.
     */
    public static void dismissProgressDialog() {
        ArrayList<ProgressDialog> dialogs = new ArrayList<>(DIALOGS.values());
        DIALOGS.clear();
        for (ProgressDialog dialog : dialogs) {
            dismiss(dialog);
        }
    }

    private static void dismiss(ProgressDialog dialog) {
        // A dialog whose activity is already destroyed has lost its window with it.
        Activity owner = dialog == null ? null : dialog.getOwnerActivity();
        if (owner != null && owner.isDestroyed()) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
