/*
 * Holds one association member's name, written through setUserName into the UserName field.
 */
package com.garvedor.callname.app.organization.bean;

/**
 * 描述: 社团成员列表的一项(DataBean)
 */

public class GetAsscicationUsersBean {

    /**
     * One member, by name.
     */
    public static class DataBean {
        private String UserName;

        public void setUserName(String userName) {
            UserName = userName;
        }
    }
}
