package com.garvedor.bean.app;

import java.util.List;

/**
 * One page of hot search keywords, and the page that the next "换一批" asks for.
 */
public class QueryHotBean {
    private int page_num;
    private List<HotBean> hotlist;

    public int getPage_num() {
        return page_num;
    }

    public void setPage_num(int page_num) {
        this.page_num = page_num;
    }

    public List<HotBean> getHotlist() {
        return hotlist;
    }

    public void setHotlist(List<HotBean> hotlist) {
        this.hotlist = hotlist;
    }
}
