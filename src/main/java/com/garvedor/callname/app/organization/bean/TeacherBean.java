/*
 * Holds a chosen teacher's UserId, Img and UserName, all as strings.
 */
package com.garvedor.callname.app.organization.bean;

/**
 * 描述: 创建社团时选中的指导老师(编号, 头像, 姓名)
 */

public class TeacherBean {
    private String UserId;
    private String Img;
    private String UserName;

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getImg() {
        return Img;
    }

    /**
     * Stored as given, with no check that the value is a URL or is not empty.
     */
    public void setImg(String img) {
        Img = img;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }
}
