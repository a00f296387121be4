package com.garvedor.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup that shows a given content view across the bottom of the screen; a tap outside it or the
 * back key closes it, as does dismiss().
 */
public class ShareBottomPopupDialog {
    private final PopupWindow popupWindow;

    public ShareBottomPopupDialog(Context context, View content) {
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background is what lets a PopupWindow close on an outside tap and on the back key.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
    }

    /**
     * Shows the popup at the bottom of the window that holds anchor.
     */
    public void showPopup(View anchor) {
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
