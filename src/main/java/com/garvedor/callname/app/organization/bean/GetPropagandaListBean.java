/*
 * Holds a list response: a state string and a list of DataBean items, each with an id, an int
 * type, title, logo, time, text, a list of PropagandaImgBean image entries, plus headUrlString and
 * mDatasQequest. The getters and setters only read and store fields, with no checks. Setters keep
 * the given list references as is, so anyone holding the same list sees later changes. Unset
 * strings and lists stay null and Type stays 0.
 */
package com.garvedor.callname.app.organization.bean;

import java.util.List;

public class GetPropagandaListBean {


    private String state;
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
     * One item of data; it is nested static, so it can be created without an outer
     * GetPropagandaListBean.
     */
    public static class DataBean {


        private String PropagandaId;
        private int Type;
        private String PropagandaTitle;
        private String Ansactionlogo;
        private String Time;
        private String PropagandaText;
        private List<PropagandaImgBean> PropagandaImg;
        /**
         * Unlike the capitalised fields above, these two use lower-case names, and mDatasQequest
         * is reached through getmDatasQequest and setmDatasQequest.
         */
        private String headUrlString;
        private String mDatasQequest;

        public String getmDatasQequest() {
            return mDatasQequest;
        }

        public void setmDatasQequest(String mDatasQequest) {
            this.mDatasQequest = mDatasQequest;
        }

        public String getHeadUrlString() {
            return headUrlString;
        }

        public void setHeadUrlString(String headUrlString) {
            this.headUrlString = headUrlString;
        }

        public String getPropagandaId() {
            return PropagandaId;
        }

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

        public String getAnsactionlogo() {
            return Ansactionlogo;
        }

        public void setAnsactionlogo(String Ansactionlogo) {
            this.Ansactionlogo = Ansactionlogo;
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

        public List<PropagandaImgBean> getPropagandaImg() {
            return PropagandaImg;
        }

        public void setPropagandaImg(List<PropagandaImgBean> PropagandaImg) {
            this.PropagandaImg = PropagandaImg;
        }

        /**
         * One image of an item, holding only its img string.
         */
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
