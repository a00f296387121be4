/*
 * Shows one text page whose title and body come from the titleString and infoString extras of the
 * launching Intent. CreateCommunityDetailsActivity uses it for both the vision and the
 * constitution text.
 */
package com.garvedor.callname.app.organization.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvedor.callname.R;
import com.yjlc.view.SolomoBaseActivity;

public class DreamOrConsitionActivity extends SolomoBaseActivity implements View.OnClickListener {
    TextView tv_text;
    String titleString = "";
    String infoString = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dream_or_consition);
        // Both extras must be read before initTitleBar and initView, which put them on screen.
        titleString = getIntent().getStringExtra("titleString");
        infoString = getIntent().getStringExtra("infoString");
        initTitleBar();
        initView();
    }


    /**
     * Left empty; the no-argument initView below sets the body text instead.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    public void initView() {
        tv_text = (TextView) findViewById(R.id.tv_text);
        tv_text.setText(infoString);
    }

    @Override
    protected void initTitleBar() {
        // The title is set only when the layout contains a title_bar view.
        mTitleView = findViewById(R.id.title_bar);
        if (mTitleView != null) {
            mTitleView.setVisibility(View.VISIBLE);
            mLeftView = (RelativeLayout) findViewById(R.id.ib_left);
            mMidView = (TextView) findViewById(R.id.tv_middle_text);
            mMidView.setText(titleString);
            mMidView.setTextColor(Color.parseColor("#ffffff"));
            mLeftView.setOnClickListener(this);
        }
    }

    @Override
    protected void onClickLeftBtn() {

    }

    @Override
    protected void onClickRigthBtn() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the ib_left back area is handled; it closes the page with the slide animation.
            case R.id.ib_left:
                DreamOrConsitionActivity.this.overridePendingTransition(R.anim.activity_right_in, R.anim.activity_right_out);
                DreamOrConsitionActivity.this.finish();
                break;
        }
    }
}
