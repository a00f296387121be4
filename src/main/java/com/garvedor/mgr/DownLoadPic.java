/*
 * Fills a LinearLayout with one ImageView for each non-empty address in the list, in list order.
 * Each view is as wide as the container, and its height follows the picture's shape. The views are
 * added at once, and Glide fills each one as its picture arrives.
 */
package com.garvedor.mgr;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Shows a list of pictures one below the other in a LinearLayout: one full-width ImageView per
 * address, loaded with Glide.
 */
public class DownLoadPic {
    private final Context context;
    private final List<String> urls;
    private final LinearLayout container;

    public DownLoadPic(Context context, List<String> urls, LinearLayout container) {
        this.context = context;
        this.urls = urls;
        this.container = container;
    }

    /** Replaces the container's pictures with those of the list. */
    public void LoadPicture() {
        // Clearing first means that a second call shows only the current list instead of adding to
        // the old views.
        container.removeAllViews();
        if (urls == null) {
            return;
        }
        // 8 dp turned into pixels; at a density of 2.0 the gap under each picture is 16 pixels.
        int gap = (int) (8 * context.getResources().getDisplayMetrics().density);
        for (String url : urls) {
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            ImageView imageView = new ImageView(context);
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.bottomMargin = gap;
            container.addView(imageView, params);
            Glide.with(context.getApplicationContext()).load(url).into(imageView);
        }
    }
}
