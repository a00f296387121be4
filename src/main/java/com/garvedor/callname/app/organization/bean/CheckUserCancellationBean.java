/*
 * Holds the parsed reply: a state string and a nested data object whose type string carries the
 * cancellation status.
 */
package com.garvedor.callname.app.organization.bean;

/**
 * 描述: 检查社团注销状态 (Check_User_Cancellaction): type "00", "01", "02" or "03".
 */

public class CheckUserCancellationBean {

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

    public static class DataBean {

        /**
         * A string code, so compare it with equals rather than as a number.
         */
        private String type;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
