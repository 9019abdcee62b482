package com.garvoza.client.base.util;

import android.content.Context;

import com.garvoza.client.base.R;
import com.garvoza.client.lib.mapapi.map.CameraOptions;
import com.garvoza.client.lib.mapapi.map.MapController;
import com.garvoza.client.lib.mapapi.model.LatLngPoint;

/**
 * Puts an order's start, end and driver markers and the user's location on a map. Markers are
 * on the map as soon as they are added.
 */
public class MapHelper {

    private final MapController map;

    public MapHelper(MapController map) {
        this.map = map;
    }

    public void setLocation(LatLngPoint location) {
        map.setMyLocation(new CameraOptions.CameraOptionsBuilder().latitude(location.latitude).longitude(location.longitude).build());
    }

    public void clear() {
        map.clear();
    }

    public void addStartMarker(double lat, double lng) {
        map.addMarker(lat, lng, R.mipmap.map_start);
    }

    public void addEndMarker(double lat, double lng) {
        map.addMarker(lat, lng, R.mipmap.map_end);
    }

    public void addMarker(Context context, double lat, double lng, int icon) {
        map.addMarker(lat, lng, icon);
    }

    public void drawMarkers() {
    }

    public void zoomToSpan() {
        map.zoomToSpan();
    }
}
