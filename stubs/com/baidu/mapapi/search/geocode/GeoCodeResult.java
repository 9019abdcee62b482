// Stands in for the map SDK's search service: the answer to a geocoding search.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {

    private final PoiInfo place;

    /**
     * A null place makes a RESULT_NOT_FOUND result.
     */
    GeoCodeResult(PoiInfo place) {
        this.place = place;
        if (place == null) {
            error = ERRORNO.RESULT_NOT_FOUND;
        }
    }

    public LatLng getLocation() {
        return place == null ? null : place.location;
    }

    public String getAddress() {
        return place == null ? null : place.address;
    }
}
