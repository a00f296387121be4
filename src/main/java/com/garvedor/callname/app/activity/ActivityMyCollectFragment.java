/*
 * Lists the user's collected activities by setting my_type "3" as the only filter on each page
 * request, leaving paging and refreshing to ActivityListFragment.
 */
package com.garvedor.callname.app.activity;

import com.garvedor.request.app.activity.ActivityRallyList;

/**
 * The activities that the user collected (我收藏的).
 */
public class ActivityMyCollectFragment extends ActivityListFragment {
    public static ActivityMyCollectFragment getInstance() {
        return new ActivityMyCollectFragment();
    }

    @Override
    protected void setFilter(ActivityRallyList request) {
        request.setMy_type("3");
    }
}
