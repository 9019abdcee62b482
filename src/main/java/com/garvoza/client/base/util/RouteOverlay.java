/*
 * Keeps one driving route line on the map. setData only converts the route's points and leaves the
 * map unchanged. addToMap draws the line and takes off the one it drew before.
 */
package com.garvoza.client.base.util;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.garvoza.client.lib.mapapi.map.MapController;
import com.garvoza.client.lib.mapapi.map.Overlay;
import com.garvoza.client.lib.mapapi.model.LatLngPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a driving route on the map as a line through its points.
 */
public class RouteOverlay {

    private final MapController map;
    private final List<LatLngPoint> points = new ArrayList<>();
    private Overlay line;

    public RouteOverlay(MapController map) {
        this.map = map;
    }

    public void setData(DrivingRouteLine route) {
        // A new route replaces the previous points rather than adding to them.
        points.clear();
        for (LatLng point : route.getPoints()) {
            points.add(new LatLngPoint(point.latitude, point.longitude));
        }
    }

    public void addToMap() {
        // Removing the previous line first keeps at most one route line from this helper on the
        // map.
        if (line != null) {
            map.removeOverlay(line);
        }
        line = map.addPolyline(points);
    }
}
