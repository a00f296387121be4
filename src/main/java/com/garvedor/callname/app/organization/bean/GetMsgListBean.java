/*
 * Holds a message-record response: a state string and a list of DataBean, one per message, each
 * with two int codes, the sender name, the text, a msg_new value, a time and pk_notice. Accessors
 * are plain reads and writes without checks or copies.
 */
package com.garvedor.callname.app.organization.bean;

import java.util.List;

/**
 * 描述: 消息记录
 */

public class GetMsgListBean {

    private String state;
    private List<DataBean> data;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Returns the stored list itself, or null when never set.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Msg_type and User_type are ints and read as 0 when never set; this class does not define
         * what each code means.
         */
        private int Msg_type;
        private int User_type;
        private String User_name;
        private String Msg_text;
        private String msg_new;
        private String Time;
        private String pk_notice;

        public int getMsg_type() {
            return Msg_type;
        }

        public void setMsg_type(int Msg_type) {
            this.Msg_type = Msg_type;
        }

        public int getUser_type() {
            return User_type;
        }

        public void setUser_type(int User_type) {
            this.User_type = User_type;
        }

        public String getUser_name() {
            return User_name;
        }

        public void setUser_name(String User_name) {
            this.User_name = User_name;
        }

        public String getMsg_text() {
            return Msg_text;
        }

        public void setMsg_text(String Msg_text) {
            this.Msg_text = Msg_text;
        }

        public String getMsg_new() {
            return msg_new;
        }

        public void setMsg_new(String msg_new) {
            this.msg_new = msg_new;
        }

        public String getPk_notice() {
            return pk_notice;
        }

        public void setPk_notice(String pk_notice) {
            this.pk_notice = pk_notice;
        }

        public String getTime() {
            return Time;
        }

        /**
         * The parameter is lower-case while the field starts upper-case, so the plain assignment
         * reaches the field.
         */
        public void setTime(String time) {
            Time = time;
        }
    }
}
