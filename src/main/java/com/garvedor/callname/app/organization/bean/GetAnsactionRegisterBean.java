/*
 * Holds the club registration reply: a state string and a DataBean with the club's picture, name
 * and time, plus a list of LogBean rows, one per term. Every value, including each row's type code
 * and times, is a string kept exactly as set, and every field stays null until it is set.
 */
package com.garvedor.callname.app.organization.bean;

import java.util.List;

/**
 * Reply of Get_Ansaction_Register (社团注册信息): the club's logo, name, registration time and its
 * per-term registration log.
 */
public class GetAnsactionRegisterBean {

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
         * img and name are single values here, not lists as in some of the other replies.
         */
        private String img;
        private String name;
        private String time;
        /**
         * Null when the reply carries no log; getLog returns the stored list itself, not a copy.
         */
        private List<LogBean> log;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public List<LogBean> getLog() {
            return log;
        }

        public void setLog(List<LogBean> log) {
            this.log = log;
        }

        /**
         * One term of the log. type: "1" 社团已注册, "2" 已经注册, "3" 等待审核, "4" 等待注册.
         */
        public static class LogBean {

            /**
             * A code string; match it with equals against "1" to "4", the only values the class
             * comment lists.
             */
            private String type;
            private String term;
            private String time;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getTerm() {
                return term;
            }

            public void setTerm(String term) {
                this.term = term;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }
        }
    }
}
