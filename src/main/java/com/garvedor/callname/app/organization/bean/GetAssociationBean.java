/*
 * Holds an association-list response: a state string and a list of DataBean, one per association,
 * each with its id, name, picture and other descriptive fields. Every DataBean field is a String,
 * and every accessor is a plain read or write with no checks or copies.
 */
package com.garvedor.callname.app.organization.bean;

import java.util.List;

/**
 * 描述: 获取社团列表
 */

public class GetAssociationBean {

    private String state;
    /**
     * Null until setData is called, so getData can return null rather than an empty list.
     */
    private List<DataBean> data;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Returns the stored list itself, so adding or removing items through it changes this bean.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Unlike GetAssociationInfoBean.DataBean, this bean keeps Association_type as a String, so
     * moving a type value between the two needs a conversion.
     */
    public static class DataBean {

        /**
         * The picture value is kept as a String; nothing here checks whether it is empty or well
         * formed.
         */
        private String Association_img;
        private String Association_effect;
        private String Association_satisfaction;
        private String Association_activity_level;
        private String Association_introduction;
        private String Association_time;
        private String Association_name;
        private String AssociationId;
        private String Association_authority;
        private String Association_type;

        public String getAssociation_img() {
            return Association_img;
        }

        /**
         * The parameter has the field's name, so this. is needed; a bare assignment would only
         * rewrite the parameter and leave the field null.
         */
        public void setAssociation_img(String Association_img) {
            this.Association_img = Association_img;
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

        public String getAssociation_activity_level() {
            return Association_activity_level;
        }

        public void setAssociation_activity_level(String Association_activity_level) {
            this.Association_activity_level = Association_activity_level;
        }

        public String getAssociation_introduction() {
            return Association_introduction;
        }

        public void setAssociation_introduction(String Association_introduction) {
            this.Association_introduction = Association_introduction;
        }

        public String getAssociation_time() {
            return Association_time;
        }

        public void setAssociation_time(String Association_time) {
            this.Association_time = Association_time;
        }

        public String getAssociation_name() {
            return Association_name;
        }

        public void setAssociation_name(String Association_name) {
            this.Association_name = Association_name;
        }

        public String getAssociationId() {
            return AssociationId;
        }

        public void setAssociationId(String AssociationId) {
            this.AssociationId = AssociationId;
        }

        public String getAssociation_authority() {
            return Association_authority;
        }

        public void setAssociation_authority(String Association_authority) {
            this.Association_authority = Association_authority;
        }

        public String getAssociation_type() {
            return Association_type;
        }

        public void setAssociation_type(String Association_type) {
            this.Association_type = Association_type;
        }
    }
}
