/*
 * Holds the parsed reply as a state string plus a data object giving the creation status and the
 * association's id.
 */
package com.garvedor.callname.app.organization.bean;

/**
 * 描述: 检查用户创建社团的状态 (Check_User_CareAnsaction): type "0" none, "1" created, "2" approved.
 */

public class CheckUserCareAnsactionBean {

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

    public static class DataBean {

        /**
         * A string code, so "1" must be compared as text, not as the number 1.
         */
        private String type;
        /**
         * Capitalised field; its setter's parameter has a lower-case name, so it assigns without
         * this.
         */
        private String AssociationId;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getAssociationId() {
            return AssociationId;
        }

        public void setAssociationId(String associationId) {
            AssociationId = associationId;
        }
    }
}
