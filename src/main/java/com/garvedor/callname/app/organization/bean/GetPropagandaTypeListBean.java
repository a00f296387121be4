package com.garvedor.callname.app.organization.bean;

import java.util.List;

/**
 * Reply of Get_Propaganda_Type_list: the names an income entry may give as its source.
 */
public class GetPropagandaTypeListBean {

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
     * One source: its name.
     */
    public static class DataBean {

        private String RulName;

        public String getRulName() {
            return RulName;
        }

        public void setRulName(String RulName) {
            this.RulName = RulName;
        }
    }
}
