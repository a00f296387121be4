package com.garvedor.callname.app.organization.bean;

/**
 * Reply of Update_Ansaction_Register (确认社团注册): only the state, "1" on success.
 */
public class UpdateAnsactionRegisterBean {

    private String state;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
