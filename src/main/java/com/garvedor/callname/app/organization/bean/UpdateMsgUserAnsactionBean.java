package com.garvedor.callname.app.organization.bean;

/**
 * Reply of update_msg_user_ansaction (同意或拒绝社团邀请): only the state, "1" on success.
 */
public class UpdateMsgUserAnsactionBean {

    private String state;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
