/*
 * Base for screens with a title bar: subclasses supply initView and the onClickLeftBtn and
 * onClickRigthBtn handlers, set their own layout, then call initTitleBar. onClick does nothing
 * here unless a subclass overrides it.
 */
package com.yjlc.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Base screen with a title bar (title_bar, ib_left, tv_middle_text). Subclasses set their layout
 * and call initTitleBar themselves.
 */
public abstract class SolomoBaseActivity extends AppCompatActivity implements View.OnClickListener {
    protected View mTitleView;
    protected RelativeLayout mLeftView;
    protected TextView mMidView;

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void onClickLeftBtn();

    protected abstract void onClickRigthBtn();

    protected void initTitleBar() {
        mTitleView = findViewById(com.garvedor.callname.R.id.title_bar);
        // When the layout has no title_bar, mLeftView and mMidView stay null, so subclasses must
        // check them before use.
        if (mTitleView != null) {
            mLeftView = (RelativeLayout) findViewById(com.garvedor.callname.R.id.ib_left);
            mMidView = (TextView) findViewById(com.garvedor.callname.R.id.tv_middle_text);
        }
    }

    @Override
    public void onClick(View v) {
    }
}
