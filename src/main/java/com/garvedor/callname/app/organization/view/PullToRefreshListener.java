package com.garvedor.callname.app.organization.view;

/**
 * The module's name for the library's com.yjlc.view.pullrefreshview.PullToRefreshListener.
 */
public interface PullToRefreshListener extends com.yjlc.view.pullrefreshview.PullToRefreshListener {
}
