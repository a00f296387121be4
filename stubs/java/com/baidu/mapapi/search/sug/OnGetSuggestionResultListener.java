package com.baidu.mapapi.search.sug;

/**
 * Stand-in for the Baidu search SDK's OnGetSuggestionResultListener: receives the results of a
 * {@link SuggestionSearch}, on the main thread.
 */
public interface OnGetSuggestionResultListener {
    void onGetSuggestionResult(SuggestionResult suggestionResult);
}
