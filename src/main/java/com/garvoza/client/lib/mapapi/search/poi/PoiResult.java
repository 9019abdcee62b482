package com.garvoza.client.lib.mapapi.search.poi;

import com.garvoza.client.lib.mapapi.entity.PoiInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The same answer as {@link PoiSearchResult}, in the form {@link PoiSearch} hands out.
 */
public class PoiResult {

    private final boolean success;
    private final List<PoiInfo> pois = new ArrayList<>();

    PoiResult(PoiSearchResult result) {
        success = result.isSuccess();
        for (com.garvoza.client.lib.mapapi.model.PoiInfo info : result.getPois()) {
            PoiInfo poi = new PoiInfo();
            poi.name = info.name;
            poi.address = info.address;
            poi.city = info.city;
            poi.location = info.location;
            pois.add(poi);
        }
    }

    public boolean isSuccess() {
        return success;
    }

    public List<PoiInfo> getAllPoi() {
        return pois;
    }
}
