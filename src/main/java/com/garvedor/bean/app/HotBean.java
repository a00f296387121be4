package com.garvedor.bean.app;

/**
 * One hot search keyword (热门搜索) of ActivityRallyQueryHot.
 */
public class HotBean {
    private String hot_name;

    public String getHot_name() {
        return hot_name;
    }

    public void setHot_name(String hot_name) {
        this.hot_name = hot_name;
    }
}
