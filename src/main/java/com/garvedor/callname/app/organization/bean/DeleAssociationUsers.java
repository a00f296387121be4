package com.garvedor.callname.app.organization.bean;

/**
 * Reply of Dele_Association_Users: state "1" when the ticked members were removed.
 */
public class DeleAssociationUsers {

    private String state;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
