package com.garvoza.client.lib.mapapi.model;

/**
 * The same as {@link LatLng2}, under the name some callers use.
 */
public class LatLng extends LatLng2 {

    public LatLng(double latitude, double longitude) {
        super(latitude, longitude);
    }
}
