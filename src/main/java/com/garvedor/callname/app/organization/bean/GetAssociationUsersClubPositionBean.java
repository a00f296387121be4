/*
 * Holds the reply with members grouped by position: a state string and a DataBean with the
 * viewer's level, qx_lvlup, and a list of groups, each with a title, a level and its members.
 * Levels are ints here, while the other values are strings, so a level that is absent reads as 0
 * rather than null. A caller can compare qx_lvlup with a group's or a member's lvlup to rank them;
 * by the class comment, a lower number is a higher position.
 */
package com.garvedor.callname.app.organization.bean;

import java.util.List;

/**
 * Reply of Get_Association_Users with Type "9": the viewer's own level and the members grouped by
 * position (level 1 社长, 2 副社长, 3 干事, 4 普通成员).
 */
public class GetAssociationUsersClubPositionBean {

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
     * qx_lvlup is the viewer's level in the association; dataList holds one group per position.
     */
    public static class DataBean {

        /**
         * An int that is 0 when never set, and 0 is none of the levels 1 to 4 listed above, so a 0
         * shows that no level was given.
         */
        private int qx_lvlup;
        private List<DataListBean> dataList;

        public int getQx_lvlup() {
            return qx_lvlup;
        }

        public void setQx_lvlup(int qx_lvlup) {
            this.qx_lvlup = qx_lvlup;
        }

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<DataListBean> dataList) {
            this.dataList = dataList;
        }

        /**
         * One position group: its title, its level and its members.
         */
        public static class DataListBean {

            private String name;
            /**
             * The group's level; each member in list also has its own lvlup, and nothing here
             * keeps the two equal.
             */
            private int lvlup;
            /**
             * Null rather than empty when unset; the getter returns the stored list itself, not a
             * copy.
             */
            private List<ListBean> list;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getLvlup() {
                return lvlup;
            }

            public void setLvlup(int lvlup) {
                this.lvlup = lvlup;
            }

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /**
             * One member of the group with the member's own level.
             */
            public static class ListBean {

                private String userId;
                private String userName;
                private String className;
                private String userImg;
                /**
                 * The member's level as an int, from 1 for 社长 to 4 for 普通成员 by the class comment,
                 * and 0 when never set.
                 */
                private int lvlup;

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

                public String getClassName() {
                    return className;
                }

                public void setClassName(String className) {
                    this.className = className;
                }

                public String getUserImg() {
                    return userImg;
                }

                public void setUserImg(String userImg) {
                    this.userImg = userImg;
                }

                public int getLvlup() {
                    return lvlup;
                }

                public void setLvlup(int lvlup) {
                    this.lvlup = lvlup;
                }
            }
        }
    }
}
