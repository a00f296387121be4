package com.garvedor.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * A popup that shows a given content view in the middle of the screen over a dimmed background; a
 * tap on the dimmed part or the back key closes it, as does dismiss().
 */
public class ShareCenterPopupDialog {
    private final PopupWindow popupWindow;

    public ShareCenterPopupDialog(Context context, View content) {
        int margin = (int) (24 * context.getResources().getDisplayMetrics().density);
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(0x80000000);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        params.setMargins(margin, margin, margin, margin);
        root.addView(content, params);
        // The content reads as a card: white unless it brings its own background.
        if (content.getBackground() == null) {
            content.setBackgroundColor(Color.WHITE);
        }
        // Taps inside the content stay there; taps on the dimmed part close the popup.
        content.setClickable(true);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Focusable, so that an EditText in the content takes input and BACK closes the popup.
        popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
    }

    /**
     * Shows the popup centred in the window that holds anchor.
     */
    public void showPopup(View anchor) {
        popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
