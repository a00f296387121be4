/*
 * Holds one reply about a recruitment as plain fields: a state string and a DataBean with the
 * recruitment's text fields, two image lists and the applicant list. Nothing is computed: each
 * getter returns the stored field and each setter replaces it, so a field that was never set reads
 * as null, the three lists included. A caller reaches an applicant through getData().getUsers()
 * and must check each step for null, since no default is assigned anywhere in these classes.
 */
package com.garvedor.callname.app.organization.bean;

import java.util.List;

/**
 * Reply of Get_Add_Association_user_info: one recruitment with its images and its applicants.
 */
public class GetAddAssociationUserInfoBean {

    /**
     * A String, not a number or boolean, so compare it by value with equals; == on strings tests
     * identity in Java.
     */
    private String state;
    /**
     * Null until setData is called, because the class has no constructor that fills it.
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
     * The recruitment: id, title, association name, dates, places (Renshu), joining condition
     * (Introduction), the association logo (Img), the recruitment images (RecruitImg) and the
     * applicants (Users).
     */
    public static class DataBean {

        private String AddAssociationId;
        private String Title;
        private String AssociationName;
        /**
         * Start and end times are plain strings, and nothing here parses them or checks that
         * StateTime comes before EndTime.
         */
        private String StateTime;
        private String EndTime;
        /**
         * Renshu is a String, so any caller that needs the number of places must parse it first.
         */
        private String Renshu;
        private String Introduction;
        /**
         * Img and RecruitImg hold items of the same shape, a single url, yet they are separate
         * types, so a list of one cannot be assigned to the other.
         */
        private List<ImgBean> Img;
        private List<RecruitImgBean> RecruitImg;
        private List<UsersBean> Users;

        public String getAddAssociationId() {
            return AddAssociationId;
        }

        public void setAddAssociationId(String AddAssociationId) {
            this.AddAssociationId = AddAssociationId;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getAssociationName() {
            return AssociationName;
        }

        public void setAssociationName(String AssociationName) {
            this.AssociationName = AssociationName;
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

        public String getRenshu() {
            return Renshu;
        }

        public void setRenshu(String Renshu) {
            this.Renshu = Renshu;
        }

        public String getIntroduction() {
            return Introduction;
        }

        public void setIntroduction(String Introduction) {
            this.Introduction = Introduction;
        }

        /**
         * Returns the stored list itself, not a copy, so adding or removing through it changes
         * this bean.
         */
        public List<ImgBean> getImg() {
            return Img;
        }

        /**
         * Stores the given reference, so later changes to the caller's list also show here.
         */
        public void setImg(List<ImgBean> Img) {
            this.Img = Img;
        }

        public List<RecruitImgBean> getRecruitImg() {
            return RecruitImg;
        }

        public void setRecruitImg(List<RecruitImgBean> RecruitImg) {
            this.RecruitImg = RecruitImg;
        }

        /**
         * Null rather than empty when never set, so a loop over the applicants needs a null check
         * first.
         */
        public List<UsersBean> getUsers() {
            return Users;
        }

        public void setUsers(List<UsersBean> Users) {
            this.Users = Users;
        }

        /**
         * One picture of the association; url is its address.
         */
        public static class ImgBean {

            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * One recruitment image; url is its address.
         */
        public static class RecruitImgBean {

            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * One applicant: id, name, phone, class, avatar (img, "" for none) and type, "0" pending,
         * "1" agreed, "2" refused.
         */
        public static class UsersBean {

            private String userId;
            private String userName;
            private String userPhone;
            private String userBanji;
            /**
             * A String URL; since an empty string means no avatar, test isEmpty as well as null
             * before loading it.
             */
            private String img;
            /**
             * Compared as text, so "1" matches but " 1" does not; no values besides the three
             * listed are given a meaning here.
             */
            private String type;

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

            public String getUserPhone() {
                return userPhone;
            }

            public void setUserPhone(String userPhone) {
                this.userPhone = userPhone;
            }

            public String getUserBanji() {
                return userBanji;
            }

            public void setUserBanji(String userBanji) {
                this.userBanji = userBanji;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getType() {
                return type;
            }

            /**
             * Setting type changes only this object; nothing in this class passes the decision
             * anywhere else.
             */
            public void setType(String type) {
                this.type = type;
            }
        }
    }
}
