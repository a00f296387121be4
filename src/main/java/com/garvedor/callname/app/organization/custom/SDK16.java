/*
 * Wraps View.postOnAnimation, which needs API level 16 (Jelly Bean), as the TargetApi annotation
 * marks.
 */
package com.garvedor.callname.app.organization.custom;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SDK16 {

    public static void postOnAnimation(View view, Runnable runnable) {
        view.postOnAnimation(runnable);
    }

}
