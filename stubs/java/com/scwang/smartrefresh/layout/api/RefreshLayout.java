package com.scwang.smartrefresh.layout.api;

import android.view.ViewGroup;

/**
 * Stand-in for SmartRefreshLayout's RefreshLayout: the refresh layout as its listeners see it.
 */
public interface RefreshLayout {

    /** The layout itself, as a view (e.g. to post delayed work on). */
    ViewGroup getLayout();

    /** Ends the refresh: the spinner goes away. */
    RefreshLayout finishRefresh();

    /** Ends the load-more: pulling up at the end may load the next page again. */
    RefreshLayout finishLoadMore();

    /** While true, pulling up at the end loads nothing more. */
    RefreshLayout setNoMoreData(boolean noMoreData);
}
