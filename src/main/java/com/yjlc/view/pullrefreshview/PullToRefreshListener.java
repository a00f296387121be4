package com.yjlc.view.pullrefreshview;

/**
 * Hears a PullToRefreshListView: onPull when the list is pulled down, onRefresh when the pull is
 * let go and a refresh starts.
 */
public interface PullToRefreshListener {
    void onRefresh();

    void onPull();
}
