package com.garvoza.client.base.util;

import android.content.Context;

import com.garvoza.client.base.R;
import com.garvoza.client.lib.mapapi.map.CameraOptions;
import com.garvoza.client.lib.mapapi.map.MapController;
import com.garvoza.client.lib.mapapi.map.Overlay;
import com.garvoza.client.lib.mapapi.model.LatLngPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Markers of a running order on the map: added markers wait until addToMap, and clear removes
 * those this helper put on the map (other overlays, such as a route, stay).
 */
public class MapOverlayHelper {

    private final MapController map;
    private final List<double[]> pending = new ArrayList<>();
    private final List<Overlay> shown = new ArrayList<>();

    public MapOverlayHelper(MapController map) {
        this.map = map;
    }

    /** Puts the user's location dot at the point. */
    public void updateLocation(LatLngPoint point) {
        map.setMyLocation(new CameraOptions.CameraOptionsBuilder().latitude(point.latitude).longitude(point.longitude).build());
    }

    public void clear() {
        for (Overlay overlay : shown) {
            map.removeOverlay(overlay);
        }
        shown.clear();
        pending.clear();
    }

    public void addStartMarker(double lat, double lng) {
        pending.add(new double[]{lat, lng, R.drawable.overlay_start});
    }

    public void addEndMarker(double lat, double lng) {
        pending.add(new double[]{lat, lng, R.drawable.overlay_end});
    }

    public void addMarker(Context context, double lat, double lng, int iconRes) {
        pending.add(new double[]{lat, lng, iconRes});
    }

    public void addToMap() {
        for (double[] marker : pending) {
            shown.add(map.addMarker(marker[0], marker[1], (int) marker[2]));
        }
        pending.clear();
    }

    public void zoomToSpan() {
        map.zoomToSpan();
    }
}
