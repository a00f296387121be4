package qiu.niorgai;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Stand-in for StatusBarCompat (qiu.niorgai): colours the status bar of an activity's window. From
 * Android 5 the window draws the bar in the colour; on Android 4.4 the bar is made translucent
 * and a view of the colour, as tall as the bar, is laid over the top of the window.
 */
public final class StatusBarCompat {
    private static final String BAR_VIEW_TAG = "StatusBarCompat.bar";

    private StatusBarCompat() {
    }

    public static void setStatusBarColor(Activity activity, int statusColor) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(statusColor);
            return;
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ViewGroup decor = (ViewGroup) window.getDecorView();
        View bar = decor.findViewWithTag(BAR_VIEW_TAG);
        if (bar == null) {
            bar = new View(activity);
            bar.setTag(BAR_VIEW_TAG);
            int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
            decor.addView(bar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            // The content starts below the bar.
            View content = ((ViewGroup) decor.findViewById(android.R.id.content)).getChildAt(0);
            if (content != null) {
                content.setFitsSystemWindows(true);
            }
        }
        bar.setBackgroundColor(statusColor);
    }
}
