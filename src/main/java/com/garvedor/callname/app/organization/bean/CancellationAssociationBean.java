package com.garvedor.callname.app.organization.bean;

/**
 * Reply of Cancellation_Association (社团注销申请): only the state, "1" on success.
 */
public class CancellationAssociationBean {

    private String state;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
