package com.baidu.mapapi.search.poi;

/**
 * Stand-in for the Baidu search SDK's OnGetPoiSearchResultListener: receives the results of a
 * {@link PoiSearch}, on the main thread.
 */
public interface OnGetPoiSearchResultListener {
    void onGetPoiResult(PoiResult poiResult);

    void onGetPoiDetailResult(PoiDetailResult poiDetailResult);

    void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult);
}
