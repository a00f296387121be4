package com.garvedor.callname.app.organization.bean;

import java.util.List;

/**
 * Reply of Get_Association_Users with Type "0": the members of one association with their roles.
 */
public class GetAssociationUsersBean {

    private String state;
    private DataBean data;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The member list of the association.
     */
    public static class DataBean {

        private List<UsersBean> users;

        public List<UsersBean> getUsers() {
            return users;
        }

        public void setUsers(List<UsersBean> users) {
            this.users = users;
        }

        /**
         * One member. userType is 社长, 副社长, 干事 or 普通成员. isCheck is the client's tick in
         * delete mode, "1" ticked or "0" not; it starts at "0" when the reply leaves it out.
         */
        public static class UsersBean {

            private String userId;
            private String userName;
            private String className;
            private String userImg;
            private String userType;
            private String isCheck = "0";

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getClassName() {
                return className;
            }

            public void setClassName(String className) {
                this.className = className;
            }

            public String getUserImg() {
                return userImg;
            }

            public void setUserImg(String userImg) {
                this.userImg = userImg;
            }

            public String getUserType() {
                return userType;
            }

            public void setUserType(String userType) {
                this.userType = userType;
            }

            public String getIsCheck() {
                return isCheck;
            }

            public void setIsCheck(String isCheck) {
                this.isCheck = isCheck;
            }
        }
    }
}
