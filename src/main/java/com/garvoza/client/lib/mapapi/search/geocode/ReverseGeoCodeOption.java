package com.garvoza.client.lib.mapapi.search.geocode;

/**
 * The point a reverse geocoding looks up.
 */
public class ReverseGeoCodeOption {

    double latitude;
    double longitude;

    public ReverseGeoCodeOption location(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        return this;
    }
}
