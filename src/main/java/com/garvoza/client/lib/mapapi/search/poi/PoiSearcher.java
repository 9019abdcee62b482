/*
 * POI searches through the map SDK, returned as the library's own results. search builds a nearby
 * or city SDK request from the option. The SDK's answer comes back through the listener set in the
 * constructor, where convert copies each place into a PoiInfo before the result goes to the one
 * PoiSearchListener. destroy marks the searcher, drops the listener and frees the SDK search; a
 * later search throws.
 */
package com.garvoza.client.lib.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.garvoza.client.lib.mapapi.model.LatLngPoint;
import com.garvoza.client.lib.mapapi.model.PoiInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * POI search on the map SDK's search service. Answers arrive on the main thread.
 */
public class PoiSearcher {

    private final PoiSearch search = PoiSearch.newInstance();
    private PoiSearchListener listener;
    private boolean destroyed;

    private PoiSearcher() {
        search.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult result) {
                // An answer that arrives with no listener, as after destroy, is dropped.
                if (listener != null) {
                    listener.onGetPoiResult(convert(result));
                }
            }
        });
    }

    public static PoiSearcher newInstance() {
        return new PoiSearcher();
    }

    public void setListener(PoiSearchListener listener) {
        this.listener = listener;
    }

    /**
     * @throws IllegalStateException once the searcher is destroyed
     */
    public void search(PoiSearchOption option) {
        if (destroyed) {
            throw new IllegalStateException("PoiSearcher is destroyed");
        }
        // location sets both coordinates together, so calling it switches to a nearby search using
        // the option's radius (2000 m unless changed) along with its keyword and paging.
        if (option.latitude != null && option.longitude != null) {
            search.searchNearby(new PoiNearbySearchOption()
                    .location(new LatLng(option.latitude, option.longitude))
                    .radius(option.radius)
                    .keyword(option.keyword)
                    .pageNum(option.pageNum)
                    .pageCapacity(option.pageCapacity));
        } else {
            // With no point, the radius is ignored and the city search uses the option's city,
            // keyword and paging; a null city or keyword is passed on unchanged.
            search.searchInCity(new PoiCitySearchOption()
                    .city(option.city)
                    .keyword(option.keyword)
                    .pageNum(option.pageNum)
                    .pageCapacity(option.pageCapacity));
        }
    }

    public void destroy() {
        // The flag is set first, so any search made from here on throws instead of reaching the
        // freed SDK search.
        destroyed = true;
        listener = null;
        search.destroy();
    }

    private static PoiSearchResult convert(PoiResult result) {
        List<PoiInfo> pois = new ArrayList<>();
        // A null answer or any SDK error code gives a failure with an empty list, never null.
        boolean success = result != null && result.error == SearchResult.ERRORNO.NO_ERROR;
        if (success) {
            for (com.baidu.mapapi.search.core.PoiInfo info : result.getAllPoi()) {
                PoiInfo poi = new PoiInfo();
                poi.name = info.name;
                poi.address = info.address;
                poi.city = info.city;
                // A place without coordinates is kept with a null location rather than skipped.
                poi.location = info.location == null ? null
                        : new LatLngPoint(info.location.latitude, info.location.longitude);
                pois.add(poi);
            }
        }
        return new PoiSearchResult(success, pois);
    }
}
