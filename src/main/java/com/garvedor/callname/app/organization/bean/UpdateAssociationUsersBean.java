package com.garvedor.callname.app.organization.bean;

/**
 * Reply of Update_Association_users: state "1" when the member's position was changed.
 */
public class UpdateAssociationUsersBean {

    private String state;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
