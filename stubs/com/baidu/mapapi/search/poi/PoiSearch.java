// Stands in for the map SDK's search service: POI search.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.Places;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the stand-in's place list, by keyword within a city or around a point. Answers are
 * posted to the listener on the main thread.
 */
public class PoiSearch {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        List<PoiInfo> found = Places.inCity(option.city, option.keyword);
        deliver(Places.page(found, option.pageNum, option.pageCapacity));
        return true;
    }

    /**
     * Nearest first; a missing location finds nothing.
     */
    public boolean searchNearby(PoiNearbySearchOption option) {
        List<PoiInfo> found = option.location == null ? new ArrayList<PoiInfo>()
                : Places.nearby(option.location, option.radius, option.keyword);
        deliver(Places.page(found, option.pageNum, option.pageCapacity));
        return true;
    }

    /**
     * Drops answers not yet delivered.
     */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }

    private void deliver(List<PoiInfo> pois) {
        final PoiResult result = new PoiResult(pois);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
    }
}
