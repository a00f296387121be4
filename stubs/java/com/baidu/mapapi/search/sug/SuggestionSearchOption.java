package com.baidu.mapapi.search.sug;

/**
 * Stand-in for the Baidu search SDK's SuggestionSearchOption: the keyword typed so far and the
 * city to suggest places in.
 */
public class SuggestionSearchOption {
    String city = "";
    String keyword = "";

    public SuggestionSearchOption city(String city) {
        this.city = city;
        return this;
    }

    public SuggestionSearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }
}
