/*
 * Holds one propaganda-detail response: a state string and one DataBean with id, title, time,
 * text, an int type and a list of image entries. Accessors only read and write fields, without
 * checks or copies.
 */
package com.garvedor.callname.app.organization.bean;

import java.util.List;

/**
 * 描述: 宣传主题详情
 */

public class GetAddPropagandaInfoBean {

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

        private String PropagandaId;
        private String PropagandaTitle;
        private String Time;
        private String PropagandaText;
        /**
         * An int, so 0 is returned when the value was never set.
         */
        private int Type;
        /**
         * Each entry wraps one img string rather than holding the string directly, so readers go
         * through getImg for every element.
         */
        private List<PropagandaImgBean> PropagandaImg;

        public String getPropagandaId() {
            return PropagandaId;
        }

        /**
         * The parameter shares the field's name, so this. is what makes the field change.
         */
        public void setPropagandaId(String PropagandaId) {
            this.PropagandaId = PropagandaId;
        }

        public int getType() {
            return Type;
        }

        public void setType(int Type) {
            this.Type = Type;
        }

        public String getPropagandaTitle() {
            return PropagandaTitle;
        }

        public void setPropagandaTitle(String PropagandaTitle) {
            this.PropagandaTitle = PropagandaTitle;
        }

        public String getTime() {
            return Time;
        }

        public void setTime(String Time) {
            this.Time = Time;
        }

        public String getPropagandaText() {
            return PropagandaText;
        }

        public void setPropagandaText(String PropagandaText) {
            this.PropagandaText = PropagandaText;
        }

        /**
         * Returns the stored list itself, or null if it was never set; no empty list is
         * substituted.
         */
        public List<PropagandaImgBean> getPropagandaImg() {
            return PropagandaImg;
        }

        public void setPropagandaImg(List<PropagandaImgBean> PropagandaImg) {
            this.PropagandaImg = PropagandaImg;
        }

        public static class PropagandaImgBean {
            private String img;

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }
        }
    }
}
