package com.yjlc.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garvedor.callname.R;

/**
 * A message with up to two buttons (left and right), shown as soon as it is made; a button shows
 * once its text and listener are set.
 */
public class MyAlertDialog {
    private final Dialog dialog;
    private final TextView message;
    private final TextView left;
    private final TextView right;

    public MyAlertDialog(Context context) {
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.my_alert_dialog);
        message = (TextView) dialog.findViewById(R.id.my_alert_message);
        left = (TextView) dialog.findViewById(R.id.my_alert_left);
        right = (TextView) dialog.findViewById(R.id.my_alert_right);
        dialog.show();
    }

    public void setMessage(String text) {
        message.setText(text);
    }

    public void setLeftButton(String text, View.OnClickListener listener) {
        left.setText(text);
        left.setOnClickListener(listener);
        left.setVisibility(View.VISIBLE);
    }

    public void setRightButton(String text, View.OnClickListener listener) {
        right.setText(text);
        right.setOnClickListener(listener);
        right.setVisibility(View.VISIBLE);
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
