package com.garvedor.callname.app.activity;

/**
 * The club's published activities that wait for approval (待审批).
 */
public class ActivityWaitAduitFragment extends ActivityAuditListFragment {
    public static ActivityWaitAduitFragment getInstance() {
        return new ActivityWaitAduitFragment();
    }

    @Override
    protected String getRallyStatus() {
        return "0";
    }
}
