/*
 * Holds a user's id, image, name and className as plain strings; each setter overwrites its field
 * unchecked, and each getter returns null until its setter has run.
 */
package com.garvedor.callname.app.organization.bean;

public class UserBean {
    private String UserId;
    private String Img;
    private String UserName;
    private String className;

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getImg() {
        return Img;
    }

    public void setImg(String img) {
        Img = img;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }
}
