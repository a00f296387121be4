package com.garvedor.session;

import com.garvedor.bean.user.ClassBean;
import com.garvedor.bean.user.UserBean;

import java.util.ArrayList;

/**
 * The logged-in user of this process, with the user's query code and classes; LoginRequest fills
 * it.
 */
public class AppSession {
    private static final AppSession INSTANCE = new AppSession();

    private UserBean currentUser;
    private String queryCode;
    private ArrayList<ClassBean> classList = new ArrayList<>();

    public static AppSession getInstance() {
        return INSTANCE;
    }

    /** The logged-in user, or null before a login. */
    public UserBean getCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(UserBean currentUser) {
        this.currentUser = currentUser;
    }

    public String getQueryCode() {
        return queryCode;
    }

    public void setQueryCode(String queryCode) {
        this.queryCode = queryCode;
    }

    /** The user's classes; empty, never null, until they are set. */
    public ArrayList<ClassBean> getClassList() {
        return classList;
    }

    public void setClassList(ArrayList<ClassBean> classList) {
        this.classList = classList == null ? new ArrayList<ClassBean>() : classList;
    }
}
