/*
 * Holds the logged-in user's key, code, pk, name, picture and org_lev as read-only values. Only
 * getters exist, so the fields are set only by code that writes them directly, never through this
 * class.
 */
package com.garvedor.bean.user;

/**
 * The logged-in user, as the login reply gives it.
 */
public class UserBean {
    private String userKey;
    private String userCode;
    private String userPk;
    private String name;
    private String picture;
    private int org_lev;

    public String getUserKey() {
        return userKey;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getUserPk() {
        return userPk;
    }

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }

    public int getOrg_lev() {
        return org_lev;
    }
}
