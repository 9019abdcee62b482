// Stands in for the map SDK's search service: the answer to a reverse geocoding search.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The point asked about, described by the nearest known place: its city and address, and the
 * place itself as the only entry of the POI list.
 */
public class ReverseGeoCodeResult extends SearchResult {

    private final LatLng location;
    private final PoiInfo place;

    /**
     * A null place makes a RESULT_NOT_FOUND result.
     */
    ReverseGeoCodeResult(LatLng location, PoiInfo place) {
        this.location = location;
        this.place = place;
        if (place == null) {
            error = ERRORNO.RESULT_NOT_FOUND;
        }
    }

    public LatLng getLocation() {
        return location;
    }

    public String getAddress() {
        return place == null ? null : place.address;
    }

    public String getCity() {
        return place == null ? null : place.city;
    }

    public List<PoiInfo> getPoiList() {
        List<PoiInfo> list = new ArrayList<>();
        if (place != null) {
            list.add(place);
        }
        return list;
    }
}
