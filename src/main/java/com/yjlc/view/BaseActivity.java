package com.yjlc.view;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvedor.callname.R;
import com.yjlc.utils.BitmapUtils;

/**
 * Base screen of the library: a title bar (left button, title, right text) above the page's layout.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    private View leftButton;
    private TextView titleText;
    private TextView rightText;

    /** Puts the layout under the title bar, then runs initView and initData. */
    public void setPageContentView(int layoutResId) {
        setTitleContent(layoutResId);
        initView();
        initData();
    }

    /** Puts the layout under the title bar, then runs initViews and loadData. */
    public void setContentLayout(int layoutResId) {
        setTitleContent(layoutResId);
        initViews();
        loadData();
    }

    private void setTitleContent(int layoutResId) {
        setContentView(R.layout.pub_base_title_layout);
        ViewGroup content = (ViewGroup) findViewById(R.id.base_content);
        LayoutInflater.from(this).inflate(layoutResId, content, true);
        leftButton = findViewById(R.id.ib_left);
        titleText = (TextView) findViewById(R.id.tv_middle_text);
        rightText = (TextView) findViewById(R.id.tv_right);
        leftButton.setOnClickListener(this);
        rightText.setOnClickListener(this);
    }

    public void setPageTitle(String title) {
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    public void setPageTitle(int titleResId) {
        setPageTitle(getString(titleResId));
    }

    public void setTitleText(int titleResId) {
        setPageTitle(titleResId);
    }

    /** Shows the drawable as the left button's icon. */
    public void setLeftBackground(int drawableResId) {
        if (leftButton == null) {
            return;
        }
        View first = leftButton instanceof ViewGroup && ((ViewGroup) leftButton).getChildCount() > 0
                ? ((ViewGroup) leftButton).getChildAt(0) : null;
        if (first instanceof TextView) {
            TextView text = (TextView) first;
            text.setCompoundDrawablesWithIntrinsicBounds(drawableResId, 0, 0, 0);
            text.setCompoundDrawablePadding(4);
        } else {
            leftButton.setBackgroundResource(drawableResId);
        }
    }

    public void setLeftButtonImage(int drawableResId) {
        setLeftBackground(drawableResId);
    }

    public void setRightText(int textResId) {
        if (rightText != null) {
            rightText.setText(textResId);
        }
    }

    /** Sends the title bar's buttons to leftTitleButtonClick and rightTitleButtonClick. */
    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        if (v == leftButton) {
            leftTitleButtonClick(v);
        } else if (v == rightText) {
            rightTitleButtonClick(v);
        }
    }

    /** Finds the page's views; setPageContentView calls it. */
    public void initView() {
    }

    /** Fills the page; setPageContentView calls it after initView. */
    public void initData() {
    }

    /** Finds the page's views; setContentLayout calls it. */
    public void initViews() {
    }

    /** Fills the page; setContentLayout calls it after initViews. */
    public void loadData() {
    }

    public void leftTitleButtonClick(View leftButton) {
    }

    public void rightTitleButtonClick(View rightButton) {
    }

    /** Loads the picture at url (a web address, file path or resource Uri) into the view. */
    public static void setImageView(Context context, ImageView imageView, String url) {
        if (imageView == null || TextUtils.isEmpty(url)) {
            return;
        }
        Glide.with(context.getApplicationContext()).load(url).into(imageView);
    }

    /** Shows the avatar drawn from a name. */
    public static void setImageByName(Context context, ImageView imageView, String name) {
        if (imageView != null) {
            imageView.setImageBitmap(BitmapUtils.createDefaultUserBitmap(name));
        }
    }
}
