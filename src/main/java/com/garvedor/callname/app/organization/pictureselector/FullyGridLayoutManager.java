package com.garvedor.callname.app.organization.pictureselector;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Grid layout manager that sizes a wrap-content RecyclerView to all of its rows, so the whole grid
 * shows inside a scrolling page.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }
}
