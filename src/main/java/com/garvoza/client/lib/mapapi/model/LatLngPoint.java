/*
 * An immutable point in degrees, shared by the map, the searches and the routes; toString prints
 * both coordinates.
 */
package com.garvoza.client.lib.mapapi.model;

/**
 * A point in degrees.
 */
public class LatLngPoint {

    public final double latitude;
    public final double longitude;

    public LatLngPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "LatLngPoint{latitude=" + latitude + ", longitude=" + longitude + "}";
    }
}
