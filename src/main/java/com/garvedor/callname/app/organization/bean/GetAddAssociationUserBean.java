/*
 * Holds the parsed recruitment list: a state string and a list of DataBean rows, each with a
 * nested list of ImgBean images. All values, including dates and counts, are strings.
 * headUrlString is the one field meant to be filled in after parsing, through its setter.
 */
package com.garvedor.callname.app.organization.bean;

import java.util.List;

/**
 * Reply of Get_Add_Association_user: the recruitments of one association, or of all when the id is
 * empty.
 */
public class GetAddAssociationUserBean {

    private String state;
    /**
     * Stays null until setData is called, so a missing list is null, not empty.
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
     * One recruitment: its id, dates, places (Renshu), sign-ups so far (Yibaomingrenshu), title,
     * joining condition and images. headUrlString is set on the client to the association's logo.
     */
    public static class DataBean {

        private String AddAssociationId;
        /**
         * StateTime and EndTime are dates kept as the received strings; nothing here parses or
         * orders them.
         */
        private String StateTime;
        private String EndTime;
        /**
         * Both counts are strings. For example, Renshu "30" and Yibaomingrenshu "12" need
         * Integer.parseInt on each to give 18 places left, and a non-numeric value would throw
         * there.
         */
        private String Yibaomingrenshu;
        private String Renshu;
        private String Title;
        private String Introduction;
        /**
         * May be null or empty; each entry wraps one image address in its img field.
         */
        private List<ImgBean> Img;
        /**
         * Null on a freshly parsed row until setHeadUrlString runs.
         */
        private String headUrlString;

        public String getAddAssociationId() {
            return AddAssociationId;
        }

        public void setAddAssociationId(String AddAssociationId) {
            this.AddAssociationId = AddAssociationId;
        }

        public String getStateTime() {
            return StateTime;
        }

        public void setStateTime(String StateTime) {
            this.StateTime = StateTime;
        }

        public String getEndTime() {
            return EndTime;
        }

        public void setEndTime(String EndTime) {
            this.EndTime = EndTime;
        }

        public String getYibaomingrenshu() {
            return Yibaomingrenshu;
        }

        public void setYibaomingrenshu(String Yibaomingrenshu) {
            this.Yibaomingrenshu = Yibaomingrenshu;
        }

        public String getRenshu() {
            return Renshu;
        }

        public void setRenshu(String Renshu) {
            this.Renshu = Renshu;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getIntroduction() {
            return Introduction;
        }

        public void setIntroduction(String Introduction) {
            this.Introduction = Introduction;
        }

        public List<ImgBean> getImg() {
            return Img;
        }

        public void setImg(List<ImgBean> Img) {
            this.Img = Img;
        }

        public String getHeadUrlString() {
            return headUrlString;
        }

        public void setHeadUrlString(String headUrlString) {
            this.headUrlString = headUrlString;
        }

        /**
         * One image of the recruitment; img is its address.
         */
        public static class ImgBean {

            /**
             * A single string address; loading or showing it is left to the caller.
             */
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
