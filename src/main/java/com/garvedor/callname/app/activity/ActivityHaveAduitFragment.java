package com.garvedor.callname.app.activity;

/**
 * The club's published activities that have been approved (已审批).
 */
public class ActivityHaveAduitFragment extends ActivityAuditListFragment {
    public static ActivityHaveAduitFragment getInstance() {
        return new ActivityHaveAduitFragment();
    }

    @Override
    protected String getRallyStatus() {
        return "1";
    }
}
