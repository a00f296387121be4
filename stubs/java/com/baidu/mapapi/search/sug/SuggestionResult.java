package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/**
 * Stand-in for the Baidu search SDK's SuggestionResult: the places suggested for a keyword (null
 * when there are none, with {@code error} RESULT_NOT_FOUND).
 */
public class SuggestionResult extends SearchResult {

    /** One suggested place: its name ({@code key}), city, district and point. */
    public static class SuggestionInfo {
        public String key;
        public String city;
        public String district;
        public LatLng pt;
    }

    private List<SuggestionInfo> allSuggestions;

    public List<SuggestionInfo> getAllSuggestions() {
        return allSuggestions;
    }

    void setAllSuggestions(List<SuggestionInfo> allSuggestions) {
        this.allSuggestions = allSuggestions;
    }
}
