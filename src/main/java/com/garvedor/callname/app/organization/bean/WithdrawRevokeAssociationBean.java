package com.garvedor.callname.app.organization.bean;

/**
 * Reply of Withdraw_Revoke_Association (撤回社团注销): only the state, "1" on success.
 */
public class WithdrawRevokeAssociationBean {

    private String state;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
