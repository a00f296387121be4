/*
 * Holds the reply for one finance entry: a state string and a DataBean whose fields are all
 * strings except Imgs, a list of ImgsBean items that each hold one image URL. Values are stored
 * and returned as set, and anything never set reads as null.
 */
package com.garvedor.callname.app.organization.bean;

import java.util.List;

/**
 * Reply of Get_Finance_info: one finance entry with its title, source, activity, time, amount,
 * note and proof images.
 */
public class GetFinanceInfoBean {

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

    /**
     * The entry itself.
     */
    public static class DataBean {

        private String Title;
        private String LaiYuan;
        private String ActivityName;
        /**
         * Time is plain text, with no date parsing or format applied here.
         */
        private String Time;
        /**
         * Sunm holds the amount, and its getter and setter keep that spelling, so code reading the
         * amount must call getSunm.
         */
        private String Sunm;
        private String Beizhu;
        /**
         * Null rather than empty when unset; the getter returns the stored list itself, not a
         * copy.
         */
        private List<ImgsBean> Imgs;

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getLaiYuan() {
            return LaiYuan;
        }

        public void setLaiYuan(String LaiYuan) {
            this.LaiYuan = LaiYuan;
        }

        public String getActivityName() {
            return ActivityName;
        }

        public void setActivityName(String ActivityName) {
            this.ActivityName = ActivityName;
        }

        public String getTime() {
            return Time;
        }

        public void setTime(String Time) {
            this.Time = Time;
        }

        public String getSunm() {
            return Sunm;
        }

        public void setSunm(String Sunm) {
            this.Sunm = Sunm;
        }

        public String getBeizhu() {
            return Beizhu;
        }

        public void setBeizhu(String Beizhu) {
            this.Beizhu = Beizhu;
        }

        public List<ImgsBean> getImgs() {
            return Imgs;
        }

        public void setImgs(List<ImgsBean> Imgs) {
            this.Imgs = Imgs;
        }

        /**
         * One proof image of the entry: its URL.
         */
        public static class ImgsBean {

            private String Img;

            public String getImg() {
                return Img;
            }

            public void setImg(String Img) {
                this.Img = Img;
            }
        }
    }
}
