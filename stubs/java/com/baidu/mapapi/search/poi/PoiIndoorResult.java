package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for the Baidu search SDK's PoiIndoorResult: the result of an indoor search, which the
 * stand-in search never makes.
 */
public class PoiIndoorResult extends SearchResult {
}
