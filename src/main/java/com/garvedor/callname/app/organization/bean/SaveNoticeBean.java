package com.garvedor.callname.app.organization.bean;

/**
 * Reply of Save_Notice (发布公告): only the state, "1" on success.
 */
public class SaveNoticeBean {

    private String state;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
