package com.garvedor.callname.app.organization.bean;

import java.util.List;

/**
 * 描述: 可邀请的学生或老师列表(GetAsscication_usersOrTeacher)的返回
 */

public class GetAsscicationUsersOrTeacher {

    private String state;
    private List<DataBean> data;

    public String getState() {
        return state;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One person of the list: id, name, picture URL ("" when there is none) and class.
     */
    public static class DataBean {
        private String UserId;
        private String UserName;
        private String Img;
        private String className;

        public String getUserId() {
            return UserId;
        }

        public String getUserName() {
            return UserName;
        }

        public String getImg() {
            return Img;
        }

        public String getClassName() {
            return className;
        }
    }
}
