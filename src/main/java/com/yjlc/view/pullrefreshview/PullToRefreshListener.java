package com.yjlc.view.pullrefreshview;

/**
 * Callback of a PullToRefreshListView: onPull when a pull-down starts, onRefresh when it is released far enough.
 */
public interface PullToRefreshListener {
    void onRefresh();

    void onPull();
}
