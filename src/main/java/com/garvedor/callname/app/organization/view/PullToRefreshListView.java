package com.garvedor.callname.app.organization.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The module's name for the library's pull-to-refresh list, com.yjlc.view.pullrefreshview.PullToRefreshListView.
 */
public class PullToRefreshListView extends com.yjlc.view.pullrefreshview.PullToRefreshListView {
    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
