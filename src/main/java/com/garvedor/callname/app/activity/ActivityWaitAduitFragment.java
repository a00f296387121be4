package com.garvedor.callname.app.activity;

import com.garvedor.request.app.activity.ActivityRallyList;
import com.yjlc.utils.ToolsPreferences;

/**
 * The club's published activities that wait for approval (待审批).
 */
public class ActivityWaitAduitFragment extends ActivityListFragment {
    public static ActivityWaitAduitFragment getInstance() {
        return new ActivityWaitAduitFragment();
    }

    /** The club is the one chosen last in the club list (pref "associationIdItem"). */
    @Override
    protected void setFilter(ActivityRallyList request) {
        request.setRally_status("0");
        request.setPk_ansaction(ToolsPreferences.getPreferences("associationIdItem", ""));
    }
}
