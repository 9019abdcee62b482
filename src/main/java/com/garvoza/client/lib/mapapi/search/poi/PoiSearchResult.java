/*
 * The outcome of a POI search as PoiSearcher builds it: a success flag and the places found, in
 * the SDK's order. On failure the list is empty, not null.
 */
package com.garvoza.client.lib.mapapi.search.poi;

import com.garvoza.client.lib.mapapi.model.PoiInfo;

import java.util.List;

public class PoiSearchResult {

    private final boolean success;
    private final List<PoiInfo> pois;

    PoiSearchResult(boolean success, List<PoiInfo> pois) {
        this.success = success;
        this.pois = pois;
    }

    /**
     * False also when nothing was found.
     */
    public boolean isSuccess() {
        return success;
    }

    public List<PoiInfo> getPois() {
        return pois;
    }
}
