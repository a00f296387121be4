package com.garvedor.callname.app.organization.bean;

/**
 * 描述: 社团活动投诉的返回 (Save_Activity_Complaint); only the state is read.
 */

public class SaveActivityComplaintBean {

    private String state;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
