package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.StandInPlaces;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu search SDK's SuggestionSearch (no Baidu service here): a request looks up
 * the places {@link StandInPlaces} holds for the option's city (any city when it is empty) whose
 * name, address or district contains the keyword, and delivers them to the listener asynchronously
 * on the main thread (nothing after {@link #destroy()}).
 */
public class SuggestionSearch {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private OnGetSuggestionResultListener listener;
    private boolean destroyed;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    /** Starts a request; returns false when the search was destroyed. */
    public boolean requestSuggestion(SuggestionSearchOption option) {
        if (destroyed) {
            return false;
        }
        final SuggestionResult result = new SuggestionResult();
        List<SuggestionResult.SuggestionInfo> found = new ArrayList<>();
        for (StandInPlaces.Place place : StandInPlaces.find(option.city, option.keyword)) {
            SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
            info.key = place.name;
            info.city = place.city;
            info.district = place.district;
            info.pt = place.location;
            found.add(info);
        }
        if (found.isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.setAllSuggestions(found);
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetSuggestionResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
