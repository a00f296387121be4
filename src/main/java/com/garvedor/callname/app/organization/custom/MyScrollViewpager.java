package com.garvedor.callname.app.organization.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

/**
 * A ViewPager for use inside a scrolling page: its height follows the content of the page view
 * registered for the current position (setObjectForPosition), re-chosen by resetHeight.
 */
public class MyScrollViewpager extends ViewPager {
    private final SparseArray<View> pageViews = new SparseArray<>();
    private int current;

    public MyScrollViewpager(Context context) {
        super(context);
    }

    public MyScrollViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Registers the root view of the page at position; the pager takes its height from it.
     */
    public void setObjectForPosition(View view, int position) {
        pageViews.put(position, view);
        if (position == current) {
            requestLayout();
        }
    }

    /**
     * Makes the page at position the one the height follows. A position with no view registered
     * yet leaves the pager to size itself until one is.
     */
    public void resetHeight(int position) {
        current = position;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View page = pageViews.get(current);
        if (page != null) {
            // Measures the page at its full content height, then fixes the pager to that height.
            page.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(page.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
