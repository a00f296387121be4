/*
 * Lists the user's published activities by setting my_type "2" on each page request;
 * ActivityListFragment does the paging, refreshing and row taps.
 */
package com.garvedor.callname.app.activity;

import com.garvedor.request.app.activity.ActivityRallyList;

/**
 * The activities that the user published (我发布的).
 */
public class ActivityMySendFragment extends ActivityListFragment {
    public static ActivityMySendFragment getInstance() {
        return new ActivityMySendFragment();
    }

    @Override
    protected void setFilter(ActivityRallyList request) {
        request.setMy_type("2");
    }
}
