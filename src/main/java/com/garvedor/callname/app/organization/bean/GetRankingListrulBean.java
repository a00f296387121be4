package com.garvedor.callname.app.organization.bean;

/**
 * Reply of Get_Ranking_List_rul: the address of the club ranking web page.
 */
public class GetRankingListrulBean {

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
     * rankUrl is the page address without a query part; the client appends ?userKey=.
     */
    public static class DataBean {

        private String rankUrl;

        public String getRankUrl() {
            return rankUrl;
        }

        public void setRankUrl(String rankUrl) {
            this.rankUrl = rankUrl;
        }
    }
}
