package com.garvedor.callname.app.organization.bean;

/**
 * Reply of Update_Ansaction_User_Admin: state "1" when the member became president, else msg says
 * why not.
 */
public class UpdateAnsactionUserAdminBean {

    private String state;
    private String msg;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
