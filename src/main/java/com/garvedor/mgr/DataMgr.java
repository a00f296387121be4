package com.garvedor.mgr;

import com.garvedor.bean.user.UserBean;
import com.garvedor.session.AppSession;

/**
 * The app's data of this process, here the logged-in user that AppSession holds.
 */
public class DataMgr {
    private static final DataMgr INSTANCE = new DataMgr();

    public static DataMgr getInstance() {
        return INSTANCE;
    }

    /** The logged-in user, or null before a login. */
    public UserBean getLoginUser() {
        return AppSession.getInstance().getCurrentUser();
    }
}
