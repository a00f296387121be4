package com.garvedor.callname.app.organization.bean;

/**
 * Reply of Save_Finance: only the state, "1" when the entry was saved.
 */
public class SaveFinanceBean {

    private String state;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
