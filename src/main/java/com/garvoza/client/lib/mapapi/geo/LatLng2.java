package com.garvoza.client.lib.mapapi.geo;

/**
 * The same as {@link com.garvoza.client.lib.mapapi.model.LatLng2}, under the package some callers
 * import.
 */
public class LatLng2 extends com.garvoza.client.lib.mapapi.model.LatLng2 {

    public LatLng2(double latitude, double longitude) {
        super(latitude, longitude);
    }
}
