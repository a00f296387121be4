/*
 * Shows the given image paths as full-screen, swipeable pages so the user can delete photos before
 * returning. onCreate reads the incoming paths and start index. initTitleBar and initView then
 * build the title bar and the pager. The pager's page listener and the delete handler both keep
 * currentItem matched to the shown page and redraw the "k/n" title. Back, the left button and
 * deleting the last photo all leave through finishWithResult, which hands the remaining paths to
 * the caller.
 */
package com.garvedor.callname.app.organization.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garvedor.callname.R;
import com.yjlc.view.SolomoBaseActivity;

import java.util.ArrayList;

/**
 * 照片预览: pages of the given paths, starting at the given one; 删除 drops the shown photo and the
 * remaining paths go back under "preview_result".
 */
public class PhotoPreviewActivity extends SolomoBaseActivity implements View.OnClickListener {
    public static final String EXTRA_PHOTOS = "extra_photos";
    public static final String EXTRA_CURRENT_ITEM = "extra_current_item";
    public static final String EXTRA_RESULT = "preview_result";

    ViewPager vp_preview;
    TextView tv_right;
    PreviewAdapter previewAdapter;
    /**
     * The activity's own copy of the paths; deletions change only this list, and the adapter reads
     * it for every page.
     */
    ArrayList<String> paths = new ArrayList<>();
    int currentItem = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_preview);
        ArrayList<String> given = getIntent().getStringArrayListExtra(EXTRA_PHOTOS);
        // A missing extra leaves paths empty; the pager then has no pages and the title reads 0/0.
        if (given != null) {
            paths.addAll(given);
        }
        currentItem = getIntent().getIntExtra(EXTRA_CURRENT_ITEM, 0);
        initTitleBar();
        initView();
    }

    @Override
    protected void initTitleBar() {
        mTitleView = findViewById(R.id.title_bar);
        if (mTitleView != null) {
            mTitleView.setVisibility(View.VISIBLE);
            mLeftView = (RelativeLayout) findViewById(R.id.ib_left);
            mMidView = (TextView) findViewById(R.id.tv_middle_text);
            mMidView.setTextColor(Color.parseColor("#ffffff"));
            mLeftView.setOnClickListener(this);
        }
    }

    public void initView() {
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setText("删除");
        tv_right.setOnClickListener(this);
        vp_preview = (ViewPager) findViewById(R.id.vp_preview);
        previewAdapter = new PreviewAdapter();
        vp_preview.setAdapter(previewAdapter);
        vp_preview.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentItem = position;
                refreshTitle();
            }
        });
        // The adapter and page listener are attached before the jump so the start page can be
        // shown. An index outside the list, e.g. 5 with three paths, is dropped and the pager
        // stays on page 0, titled 1/3.
        if (currentItem >= 0 && currentItem < paths.size()) {
            vp_preview.setCurrentItem(currentItem, false);
        } else {
            currentItem = 0;
        }
        refreshTitle();
    }

    /**
     * Left empty: setup runs through the no-argument initView called from onCreate. The base
     * class's button hooks below are likewise unused, because onClick handles both buttons.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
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
            case R.id.ib_left:
                finishWithResult();
                break;
            case R.id.tv_right://删除
                if (paths.size() > 0) {
                    // Removes the page the pager shows, read from the pager rather than from
                    // currentItem.
                    paths.remove(vp_preview.getCurrentItem());
                    if (paths.size() == 0) {
                        finishWithResult();
                    } else {
                        // After the rebuild the pager clamps its index to the new count. Deleting
                        // the third of three photos leaves two, the pager moves to index 1 and the
                        // title becomes 2/2.
                        previewAdapter.notifyDataSetChanged();
                        currentItem = vp_preview.getCurrentItem();
                        refreshTitle();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back returns the current list with RESULT_OK too, instead of the default cancel.
        finishWithResult();
    }

    private void refreshTitle() {
        // 1-based position over count, e.g. index 0 of 4 shows 1/4; an empty list shows 0/0.
        mMidView.setText((paths.size() == 0 ? 0 : currentItem + 1) + "/" + paths.size());
    }

    private void finishWithResult() {
        Intent data = new Intent();
        data.putStringArrayListExtra(EXTRA_RESULT, paths);
        // RESULT_OK is sent even when nothing was deleted, so the caller receives the remaining
        // list on every exit.
        setResult(RESULT_OK, data);
        finish();
        // Set right after finish so the closing uses the right-slide animations.
        overridePendingTransition(R.anim.activity_right_in, R.anim.activity_right_out);
    }

    /**
     * One page per path, the photo fitted into the screen.
     */
    private class PreviewAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so a page matches only
            // its own view.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(PhotoPreviewActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Glide loads the path asynchronously into the view and shows default_error if loading
            // fails.
            Glide.with(PhotoPreviewActivity.this)
                    .load(paths.get(position))
                    .apply(new RequestOptions().error(R.mipmap.default_error))
                    .into(imageView);
            container.addView(imageView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * After a deletion every page is rebuilt, so no page keeps a removed photo.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
