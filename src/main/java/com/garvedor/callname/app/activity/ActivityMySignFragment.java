package com.garvedor.callname.app.activity;

import com.garvedor.request.app.activity.ActivityRallyList;

/**
 * The activities that the user signed up for (我报名的).
 */
public class ActivityMySignFragment extends ActivityListFragment {
    public static ActivityMySignFragment getInstance() {
        return new ActivityMySignFragment();
    }

    @Override
    protected void setFilter(ActivityRallyList request) {
        request.setMy_type("1");
    }
}
