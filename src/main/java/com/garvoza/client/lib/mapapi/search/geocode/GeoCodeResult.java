package com.garvoza.client.lib.mapapi.search.geocode;

import com.garvoza.client.lib.mapapi.model.LatLngPoint;

/**
 * The answer to a reverse geocoding: the point asked about, and the name, address and city of
 * the nearest known place.
 */
public class GeoCodeResult {

    public String name;
    public String address;
    public String city;
    private final boolean success;
    private final LatLngPoint location;

    GeoCodeResult(boolean success, LatLngPoint location) {
        this.success = success;
        this.location = location;
    }

    public boolean isSuccess() {
        return success;
    }

    public LatLngPoint getLocation() {
        return location;
    }
}
