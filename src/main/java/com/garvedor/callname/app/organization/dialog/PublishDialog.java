/*
 * Shows a bottom dialog in the main_publishdialog_style theme, built from the
 * community_bottom_dialog layout, and opens CommunityLogoutActivity for the given association when
 * ll_shetuanzhuxiao is tapped. The public constructor chains to the private one, so the layout is
 * set and the click wired before associationId is assigned. The click handler reads that field
 * only at tap time, so it still sees the id that was passed in. While the dialog shows, it
 * consumes every key press.
 */
package com.garvedor.callname.app.organization.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garvedor.callname.R;
import com.garvedor.callname.app.organization.activity.CommunityLogoutActivity;

/**
 * 社团底部弹出
 */

public class PublishDialog extends Dialog {
    private Context context;
    /**
     * Stays empty until the public constructor assigns it, after init has already run.
     */
    String associationId = "";

    /**
     * Private, so every instance gets the fixed style through the public constructor.
     */
    private PublishDialog(final Context context, int theme) {
        super(context, theme);
        this.context = context;
        init();
    }

    public PublishDialog(final Context context, String associationId) {
        this(context, R.style.main_publishdialog_style);
        this.associationId = associationId;
    }

    private void init() {
        setContentView(R.layout.community_bottom_dialog);
        // Of the views found here, only ll_shetuanzhuxiao gets a click listener in this method.
        ImageView iv_dismiss = (ImageView) findViewById(R.id.iv_dismiss);
        ImageView iv_bottom_logo = (ImageView) findViewById(R.id.iv_bottom_logo);
        LinearLayout ll_xinxixiugai = (LinearLayout) findViewById(R.id.ll_xinxixiugai);
        LinearLayout ll_chengyuanguanli = (LinearLayout) findViewById(R.id.ll_chengyuanguanli);
        LinearLayout ll_fabuzhaoxin = (LinearLayout) findViewById(R.id.ll_fabuzhaoxin);
        LinearLayout ll_fabuhuodong = (LinearLayout) findViewById(R.id.ll_fabuhuodong);
        LinearLayout ll_zhiweiguanli = (LinearLayout) findViewById(R.id.ll_zhiweiguanli);
        LinearLayout ll_caiwuguanli = (LinearLayout) findViewById(R.id.ll_caiwuguanli);
        LinearLayout ll_fabuxuanchuan = (LinearLayout) findViewById(R.id.xuanchuanpinguanli);
        LinearLayout ll_fabugonggao = (LinearLayout) findViewById(R.id.ll_fabugonggao);
        LinearLayout ll_shetuanzhuce = (LinearLayout) findViewById(R.id.ll_shetuanzhuce);
        LinearLayout ll_shetuanzhuxiao = (LinearLayout) findViewById(R.id.ll_shetuanzhuxiao);
        ll_shetuanzhuxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoCommunityLogoutActivity();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (isShowing()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Starts the activity from the dialog's context, with the id under the extra key
     * associationId; the dialog itself is not dismissed here.
     */
    public void gotoCommunityLogoutActivity() {
        Intent intent = new Intent(context, CommunityLogoutActivity.class);
        intent.putExtra("associationId", associationId);
        context.startActivity(intent);
    }
}
