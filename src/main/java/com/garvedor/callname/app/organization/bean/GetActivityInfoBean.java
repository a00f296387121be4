/*
 * Holds one activity-detail response: a state string and a single DataBean with the activity's
 * fields. Every accessor only reads or writes its own field, with no checks, conversion or
 * copying, so values stay exactly as stored. Fields never set stay null, or 0 for the int ones.
 */
package com.garvedor.callname.app.organization.bean;

import java.util.List;

/**
 * 描述: 活动详情
 */

public class GetActivityInfoBean {

    /**
     * Stored as text and never interpreted in this class.
     */
    private String state;
    /**
     * Null until set, in which case getData returns null, so any read of activity fields has to
     * check it first.
     */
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
     * Flat set of activity fields: the maximum user count and ActivityBranch are ints, while the
     * current user count and both times are Strings.
     */
    public static class DataBean {

        private String ActivityId;
        private String ActivityName;
        private String ActivityIntroduction;
        private String ActivityType;
        /**
         * An int, so it reads as 0 when never set, while ActivityUserCount is a String; comparing
         * the two needs a parse first.
         */
        private int ActivityMaxUser;
        private String none_pic;
        private String none;
        private String info_pic;
        private String index_pic;
        private String ActivityUserCount;
        private int ActivityBranch;
        private String ActivityAddress;
        private String ActivityUserName;
        private String ActivityUserPhone;
        /**
         * Start and end times are plain Strings, and no parsing or ordering between them is
         * checked.
         */
        private String ActivityStartTime;
        private String ActivityEndTime;
        /**
         * The element type is unspecified, so readers must check or cast each element themselves.
         */
        private List<?> Activityimg;

        public String getActivityId() {
            return ActivityId;
        }

        /**
         * The parameter has the field's name, so this. is required; without it the value would be
         * assigned to the parameter itself and the field would stay unchanged.
         */
        public void setActivityId(String ActivityId) {
            this.ActivityId = ActivityId;
        }

        public String getActivityName() {
            return ActivityName;
        }

        public void setActivityName(String ActivityName) {
            this.ActivityName = ActivityName;
        }

        public String getActivityIntroduction() {
            return ActivityIntroduction;
        }

        public void setActivityIntroduction(String ActivityIntroduction) {
            this.ActivityIntroduction = ActivityIntroduction;
        }

        public String getActivityType() {
            return ActivityType;
        }

        public void setActivityType(String ActivityType) {
            this.ActivityType = ActivityType;
        }

        public int getActivityMaxUser() {
            return ActivityMaxUser;
        }

        public void setActivityMaxUser(int ActivityMaxUser) {
            this.ActivityMaxUser = ActivityMaxUser;
        }

        public String getNone_pic() {
            return none_pic;
        }

        public void setNone_pic(String none_pic) {
            this.none_pic = none_pic;
        }

        public String getNone() {
            return none;
        }

        public void setNone(String none) {
            this.none = none;
        }

        public String getInfo_pic() {
            return info_pic;
        }

        public void setInfo_pic(String info_pic) {
            this.info_pic = info_pic;
        }

        public String getIndex_pic() {
            return index_pic;
        }

        public void setIndex_pic(String index_pic) {
            this.index_pic = index_pic;
        }

        public String getActivityUserCount() {
            return ActivityUserCount;
        }

        public void setActivityUserCount(String ActivityUserCount) {
            this.ActivityUserCount = ActivityUserCount;
        }

        public int getActivityBranch() {
            return ActivityBranch;
        }

        public void setActivityBranch(int ActivityBranch) {
            this.ActivityBranch = ActivityBranch;
        }

        public String getActivityAddress() {
            return ActivityAddress;
        }

        public void setActivityAddress(String ActivityAddress) {
            this.ActivityAddress = ActivityAddress;
        }

        public String getActivityUserName() {
            return ActivityUserName;
        }

        public void setActivityUserName(String ActivityUserName) {
            this.ActivityUserName = ActivityUserName;
        }

        public String getActivityUserPhone() {
            return ActivityUserPhone;
        }

        public void setActivityUserPhone(String ActivityUserPhone) {
            this.ActivityUserPhone = ActivityUserPhone;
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

        /**
         * Returns the stored list itself, so changes made through it alter this bean.
         */
        public List<?> getActivityimg() {
            return Activityimg;
        }

        public void setActivityimg(List<?> Activityimg) {
            this.Activityimg = Activityimg;
        }
    }
}
