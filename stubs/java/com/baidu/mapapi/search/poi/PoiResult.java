package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/**
 * Stand-in for the Baidu search SDK's PoiResult: the places a city search found (null when it
 * found none, with {@code error} RESULT_NOT_FOUND).
 */
public class PoiResult extends SearchResult {
    private List<PoiInfo> allPoi;

    public List<PoiInfo> getAllPoi() {
        return allPoi;
    }

    void setAllPoi(List<PoiInfo> allPoi) {
        this.allPoi = allPoi;
    }
}
