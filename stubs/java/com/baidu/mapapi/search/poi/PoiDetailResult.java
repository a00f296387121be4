package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for the Baidu search SDK's PoiDetailResult: the result of a place detail search, which
 * the stand-in search never makes.
 */
public class PoiDetailResult extends SearchResult {
}
