package com.garvedor.callname.app.organization.bean;

/**
 * Reply of Add_Association_user_Add: state "1" when the sign-up for a recruitment was taken.
 */
public class AddAssociationUserAddBean {

    private String state;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
