package com.garvedor.callname.app.activity;

import com.garvedor.request.app.activity.ActivityRallyList;
import com.yjlc.utils.ToolsPreferences;

/**
 * The club's published activities that have been approved (已审批).
 */
public class ActivityHaveAduitFragment extends ActivityListFragment {
    public static ActivityHaveAduitFragment getInstance() {
        return new ActivityHaveAduitFragment();
    }

    /** The club is the one chosen last in the club list (pref "associationIdItem"). */
    @Override
    protected void setFilter(ActivityRallyList request) {
        request.setRally_status("1");
        request.setPk_ansaction(ToolsPreferences.getPreferences("associationIdItem", ""));
    }
}
