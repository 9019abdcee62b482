package com.garvoza.client.lib.mapapi.model;

/**
 * The same as {@link LatLng2}, under the name some callers use.
 */
public class LatLngPoint extends LatLng2 {

    public LatLngPoint(double latitude, double longitude) {
        super(latitude, longitude);
    }
}
