package com.garvoza.client.lib.mapapi.model;

/**
 * A point in degrees. geo.LatLng2, model.LatLng and model.LatLngPoint are the same thing under
 * other names.
 */
public class LatLng2 {

    public final double latitude;
    public final double longitude;

    public LatLng2(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "LatLng2{latitude=" + latitude + ", longitude=" + longitude + "}";
    }
}
