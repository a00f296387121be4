package com.garvedor.callname.app.organization.bean;

/**
 * Reply of Add_Propaganda (提交社团宣传品): only the state, "1" on success.
 */
public class AddPropagandaBean {

    private String state;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
