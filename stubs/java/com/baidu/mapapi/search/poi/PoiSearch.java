package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.StandInPlaces;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu search SDK's PoiSearch (no Baidu service here): a city search looks up
 * the places {@link StandInPlaces} holds for that city whose name, address or district contains the
 * keyword, and delivers them to the listener asynchronously on the main thread (nothing after
 * {@link #destroy()}).
 */
public class PoiSearch {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private OnGetPoiSearchResultListener listener;
    private boolean destroyed;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /** Starts a search; returns false when the search was destroyed. */
    public boolean searchInCity(PoiCitySearchOption option) {
        if (destroyed) {
            return false;
        }
        final PoiResult result = new PoiResult();
        List<PoiInfo> found = new ArrayList<>();
        for (StandInPlaces.Place place : StandInPlaces.find(option.city, option.keyword)) {
            PoiInfo info = new PoiInfo();
            info.name = place.name;
            info.address = place.address;
            info.city = place.city;
            info.location = place.location;
            found.add(info);
        }
        if (found.isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.setAllPoi(found);
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetPoiResult(result);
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
