package com.garvoza.client.lib.mapapi.map;

import com.garvoza.client.lib.mapapi.model.LatLngPoint;

/**
 * A snapshot of the camera: centre, zoom level and bearing in degrees.
 */
public class MapStatus {

    public final LatLngPoint center;
    public final float zoom;
    public final float bearing;

    public MapStatus(LatLngPoint center, float zoom, float bearing) {
        this.center = center;
        this.zoom = zoom;
        this.bearing = bearing;
    }
}
