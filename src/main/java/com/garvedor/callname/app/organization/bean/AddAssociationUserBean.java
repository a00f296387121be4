package com.garvedor.callname.app.organization.bean;

/**
 * Reply of Add_Association_user (publish a recruitment): state "1" done, "2" refused with msg,
 * "-1" failed with info.
 */
public class AddAssociationUserBean {

    private String state;
    private String msg;
    private String info;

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

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
