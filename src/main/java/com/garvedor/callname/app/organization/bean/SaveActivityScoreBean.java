/*
 * Holds the activity score reply: a state string and a DataBean with one summaryUrl string, each
 * null until set.
 */
package com.garvedor.callname.app.organization.bean;

/**
 * 描述: 社团活动评分的返回 (Save_Activity_score); data.summaryUrl is the base address of the summary page.
 */

public class SaveActivityScoreBean {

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

        /**
         * Kept exactly as given; nothing in this class adds to the address or checks it.
         */
        private String summaryUrl;

        public String getSummaryUrl() {
            return summaryUrl;
        }

        public void setSummaryUrl(String summaryUrl) {
            this.summaryUrl = summaryUrl;
        }
    }
}
