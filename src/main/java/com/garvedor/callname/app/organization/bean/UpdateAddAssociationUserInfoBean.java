package com.garvedor.callname.app.organization.bean;

/**
 * Reply of Update_Add_Association_user_info (agree to or refuse an applicant): state and a message.
 */
public class UpdateAddAssociationUserInfoBean {

    private String state;
    private DataBean data;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The server's message about the decision.
     */
    public static class DataBean {

        private String msg;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
