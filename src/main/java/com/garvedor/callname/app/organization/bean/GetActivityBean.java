/*
 * Holds the parsed activity list: state plus a list of DataBean rows. Each row carries id, title,
 * ActivityUserName and start and end times as plain strings, none parsed here. Each row also has
 * an IsCheck flag that can be changed after parsing through setIsCheck.
 */
package com.garvedor.callname.app.organization.bean;

import java.util.List;

/**
 * Reply of Get_activity: an association's activities, each with a tick flag the picking list
 * writes.
 */
public class GetActivityBean {

    private String state;
    /**
     * Stays null until setData is called.
     */
    private List<DataBean> data;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One activity. IsCheck is "1" when ticked and "0" otherwise, also when the reply leaves it
     * out.
     */
    public static class DataBean {

        private String ActivityId;
        private String ActivityTitle;
        private String ActivityUserName;
        /**
         * Start and end times are kept as received strings, with no parsing or checking here.
         */
        private String ActivityStartTime;
        private String ActivityEndTime;
        /**
         * The field initialiser sets the default before any setter runs, so a row does not start
         * with a null flag.
         */
        private String IsCheck = "0";

        public String getActivityId() {
            return ActivityId;
        }

        public void setActivityId(String ActivityId) {
            this.ActivityId = ActivityId;
        }

        public String getActivityTitle() {
            return ActivityTitle;
        }

        public void setActivityTitle(String ActivityTitle) {
            this.ActivityTitle = ActivityTitle;
        }

        public String getActivityUserName() {
            return ActivityUserName;
        }

        public void setActivityUserName(String ActivityUserName) {
            this.ActivityUserName = ActivityUserName;
        }

        public String getActivityStartTime() {
            return ActivityStartTime;
        }

        public void setActivityStartTime(String ActivityStartTime) {
            this.ActivityStartTime = ActivityStartTime;
        }

        public String getActivityEndTime() {
            return ActivityEndTime;
        }

        public void setActivityEndTime(String ActivityEndTime) {
            this.ActivityEndTime = ActivityEndTime;
        }

        public String getIsCheck() {
            return IsCheck;
        }

        /**
         * Takes any string; only "1" and "0" are the documented values, and nothing here enforces
         * them.
         */
        public void setIsCheck(String IsCheck) {
            this.IsCheck = IsCheck;
        }
    }
}
