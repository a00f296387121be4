/*
 * Holds one association-detail response: a state string and a DataBean with the association's text
 * fields, two int counts and four nested lists for members, teachers, notices and activities.
 * UsersAdapter renders AssociationUsersBean entries and TeachersAdapter renders
 * AssociationTeachersBean entries, each reading userName and userimg. Accessors only read or write
 * fields with no checks or copies, so unset objects and lists stay null and unset ints stay 0.
 */
package com.garvedor.callname.app.organization.bean;

import java.util.List;

/**
 * 描述: 社团详细
 */

public class GetAssociationInfoBean {

    /**
     * Stored as text and never interpreted in this class.
     */
    private String state;
    /**
     * Null until set, so it must be checked before any association field is read.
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
     * Flat association fields plus nested lists; the lists and the two Sum counts are each set on
     * their own.
     */
    public static class DataBean {

        private String AssociationId;
        private String Association_name;
        private String Association_time;
        private String Association_activity_level;
        private String Association_effect;
        private String Association_satisfaction;
        private String Association_img;
        private String Association_introduction;
        private String Association_vision;
        /**
         * Used as it stands; its getter and setter keep the lower-case spelling, getAnsaction_zc
         * and setAnsaction_zc.
         */
        private String ansaction_zc;
        private String Association_college;
        /**
         * An int here, while GetAssociationBean keeps Association_type as a String; code moving a
         * value between them must convert.
         */
        private int Association_type;
        /**
         * A stored count, not derived from Association_users; nothing keeps it equal to that
         * list's size, so a count of 30 can come with a list of 5 entries.
         */
        private int Association_users_Sum;
        private int Association_teachers_Sum;
        /**
         * Each element is what UsersAdapter.convert binds, where userimg must be non-null because
         * equals is called on it.
         */
        private List<AssociationUsersBean> Association_users;
        /**
         * Each element is what TeachersAdapter.convert binds; its userimg goes to Glide without
         * any empty-string check.
         */
        private List<AssociationTeachersBean> Association_teachers;
        /**
         * Each entry is an AssociationNoticeBean, and the list stays null until set.
         */
        private List<AssociationNoticeBean> Association_Notice;
        private List<AssociationActivityBean> Association_activity;

        public String getAssociationId() {
            return AssociationId;
        }

        /**
         * The parameter has the field's name, so this. is what makes the field change; a bare
         * assignment would only rewrite the parameter.
         */
        public void setAssociationId(String AssociationId) {
            this.AssociationId = AssociationId;
        }

        public String getAssociation_name() {
            return Association_name;
        }

        public void setAssociation_name(String Association_name) {
            this.Association_name = Association_name;
        }

        public String getAssociation_time() {
            return Association_time;
        }

        public void setAssociation_time(String Association_time) {
            this.Association_time = Association_time;
        }

        public String getAssociation_activity_level() {
            return Association_activity_level;
        }

        public void setAssociation_activity_level(String Association_activity_level) {
            this.Association_activity_level = Association_activity_level;
        }

        public String getAssociation_effect() {
            return Association_effect;
        }

        public void setAssociation_effect(String Association_effect) {
            this.Association_effect = Association_effect;
        }

        public String getAssociation_satisfaction() {
            return Association_satisfaction;
        }

        public void setAssociation_satisfaction(String Association_satisfaction) {
            this.Association_satisfaction = Association_satisfaction;
        }

        public String getAssociation_img() {
            return Association_img;
        }

        public void setAssociation_img(String Association_img) {
            this.Association_img = Association_img;
        }

        public String getAssociation_introduction() {
            return Association_introduction;
        }

        public void setAssociation_introduction(String Association_introduction) {
            this.Association_introduction = Association_introduction;
        }

        public String getAssociation_vision() {
            return Association_vision;
        }

        public void setAssociation_vision(String Association_vision) {
            this.Association_vision = Association_vision;
        }

        public String getAnsaction_zc() {
            return ansaction_zc;
        }

        public void setAnsaction_zc(String ansaction_zc) {
            this.ansaction_zc = ansaction_zc;
        }

        public String getAssociation_college() {
            return Association_college;
        }

        public void setAssociation_college(String Association_college) {
            this.Association_college = Association_college;
        }

        public int getAssociation_type() {
            return Association_type;
        }

        public void setAssociation_type(int Association_type) {
            this.Association_type = Association_type;
        }

        /**
         * Returns the stored count as is, so 0 means either a real zero or a value that was never
         * set.
         */
        public int getAssociation_users_Sum() {
            return Association_users_Sum;
        }

        public void setAssociation_users_Sum(int Association_users_Sum) {
            this.Association_users_Sum = Association_users_Sum;
        }

        public int getAssociation_teachers_Sum() {
            return Association_teachers_Sum;
        }

        public void setAssociation_teachers_Sum(int Association_teachers_Sum) {
            this.Association_teachers_Sum = Association_teachers_Sum;
        }

        /**
         * Returns the stored list itself, or null when never set, so changes made through it
         * change this bean.
         */
        public List<AssociationUsersBean> getAssociation_users() {
            return Association_users;
        }

        public void setAssociation_users(List<AssociationUsersBean> Association_users) {
            this.Association_users = Association_users;
        }

        public List<AssociationTeachersBean> getAssociation_teachers() {
            return Association_teachers;
        }

        public void setAssociation_teachers(List<AssociationTeachersBean> Association_teachers) {
            this.Association_teachers = Association_teachers;
        }

        public List<AssociationNoticeBean> getAssociation_Notice() {
            return Association_Notice;
        }

        public void setAssociation_Notice(List<AssociationNoticeBean> Association_Notice) {
            this.Association_Notice = Association_Notice;
        }

        public List<AssociationActivityBean> getAssociation_activity() {
            return Association_activity;
        }

        public void setAssociation_activity(List<AssociationActivityBean> Association_activity) {
            this.Association_activity = Association_activity;
        }

        /**
         * Same three fields as AssociationTeachersBean but a distinct type, so a members list
         * cannot be handed to TeachersAdapter, nor a teachers list to UsersAdapter.
         */
        public static class AssociationUsersBean {

            private String userId;
            private String userName;
            /**
             * UsersAdapter treats an empty string here as no picture and draws a default avatar
             * from userName instead.
             */
            private String userimg;

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getUserimg() {
                return userimg;
            }

            public void setUserimg(String userimg) {
                this.userimg = userimg;
            }
        }

        public static class AssociationTeachersBean {

            private String userId;
            private String userName;
            /**
             * TeachersAdapter loads this value with Glide as it is, so an empty string gets no
             * default avatar there.
             */
            private String userimg;

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getUserimg() {
                return userimg;
            }

            public void setUserimg(String userimg) {
                this.userimg = userimg;
            }
        }

        /**
         * Notice entry with the poster's name, picture and text, all Strings.
         */
        public static class AssociationNoticeBean {

            private String NoticeUserName;
            private String NoticeUserImg;
            private String NoticeText;

            public String getNoticeUserName() {
                return NoticeUserName;
            }

            /**
             * The parameter starts lower-case and so differs from the field, which is why the
             * assignment needs no this.
             */
            public void setNoticeUserName(String noticeUserName) {
                NoticeUserName = noticeUserName;
            }

            public String getNoticeUserImg() {
                return NoticeUserImg;
            }

            public void setNoticeUserImg(String noticeUserImg) {
                NoticeUserImg = noticeUserImg;
            }

            public String getNoticeText() {
                return NoticeText;
            }

            public void setNoticeText(String noticeText) {
                NoticeText = noticeText;
            }
        }

        /**
         * Activity summary inside the detail response; all six fields are Strings.
         */
        public static class AssociationActivityBean {

            private String activityTitle;
            private String activityType;
            private String activityUserName;
            private String activity_time;
            private String activityimg;
            private String activityId;

            public String getActivityId() {
                return activityId;
            }

            public void setActivityId(String activityId) {
                this.activityId = activityId;
            }

            /**
             * A single picture String here, whereas GetActivityInfoBean.DataBean holds Activityimg
             * as a list of unspecified type.
             */
            public String getActivityimg() {
                return activityimg;
            }

            public void setActivityimg(String activityimg) {
                this.activityimg = activityimg;
            }

            public String getActivityTitle() {
                return activityTitle;
            }

            public void setActivityTitle(String activityTitle) {
                this.activityTitle = activityTitle;
            }

            public String getActivityUserName() {
                return activityUserName;
            }

            public void setActivityUserName(String activityUserName) {
                this.activityUserName = activityUserName;
            }

            public String getActivity_time() {
                return activity_time;
            }

            public void setActivity_time(String activity_time) {
                this.activity_time = activity_time;
            }

            public String getActivityType() {
                return activityType;
            }

            public void setActivityType(String activityType) {
                this.activityType = activityType;
            }
        }
    }
}
