package com.garvedor.callname.photomanager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvedor.callname.R;
import com.yjlc.view.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows pictures full screen, one page each, starting at a given one; a tap on a picture closes
 * the screen.
 */
public class PhotoViewActivity extends BaseActivity {
    private static final String EXTRA_PATHS = "photo_paths";
    private static final String EXTRA_POSITION = "position";

    private ViewPager pager;
    private TextView count;
    private ArrayList<String> paths;

    /** Opens the viewer on the photos' pictures at position. */
    public static void startActivity(Context context, int position, List<IPhoto> photos) {
        ArrayList<String> paths = new ArrayList<String>();
        if (photos != null) {
            for (IPhoto photo : photos) {
                paths.add(photo.getPhotoPath());
            }
        }
        Intent intent = new Intent(context, PhotoViewActivity.class);
        intent.putStringArrayListExtra(EXTRA_PATHS, paths);
        intent.putExtra(EXTRA_POSITION, position);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pub_photo_view_layout);
        initView();
        initData();
    }

    @Override
    public void initView() {
        pager = (ViewPager) findViewById(R.id.photo_view_pager);
        count = (TextView) findViewById(R.id.photo_view_count);
    }

    @Override
    public void initData() {
        paths = getIntent().getStringArrayListExtra(EXTRA_PATHS);
        if (paths == null) {
            paths = new ArrayList<String>();
        }
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(PhotoViewActivity.this);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(image, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                Glide.with(getApplicationContext()).load(paths.get(position)).into(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showCount(position);
            }
        });
        int position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        if (position < 0 || position >= paths.size()) {
            position = 0;
        }
        pager.setCurrentItem(position);
        showCount(position);
    }

    private void showCount(int position) {
        count.setText(paths.isEmpty() ? "" : getString(R.string.pub_photo_count, position + 1, paths.size()));
    }
}
