/*
 * Keeps what is to be drawn for a running order and redraws it on demand. The setters only store
 * the start, stops and route; nothing appears until addToMap. The driver's marker is tracked apart
 * from the other overlays, so removeFromMap leaves it in place and updateDriverLocation swaps just
 * that marker.
 */
package com.garvoza.client.freight.helper;

import com.garvoza.client.freight.entry.WayPoint;
import com.garvoza.client.lib.mapapi.map.MapController;
import com.garvoza.client.lib.mapapi.map.Overlay;
import com.garvoza.client.lib.mapapi.model.LatLngPoint;
import com.garvoza.client.lib.mapapi.search.route.RouteInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A running order on the map: a marker at the start (the driver's position the route is planned
 * from), one at each stop, the planned route as a line, and the driver's marker.
 */
public class RouteOverlay {

    private final MapController map;
    /**
     * Every overlay addToMap drew, so removeFromMap can take them off again.
     */
    private final List<Overlay> overlays = new ArrayList<>();
    private List<WayPoint> wayPoints = new ArrayList<>();
    private LatLngPoint start;
    private RouteInfo route;
    private Overlay driver;

    public RouteOverlay(MapController map) {
        this.map = map;
    }

    public void setWayPoints(List<WayPoint> wayPoints) {
        this.wayPoints = wayPoints;
    }

    public void setStartPoint(double lat, double lng) {
        start = new LatLngPoint(lat, lng);
    }

    public void setRoute(RouteInfo route) {
        this.route = route;
    }

    public void addToMap() {
        // Clears the previous drawing first, so calling addToMap again after a setter does not
        // pile up markers.
        removeFromMap();
        if (start != null) {
            overlays.add(map.addMarker(start.latitude, start.longitude, 0));
        }
        for (WayPoint point : wayPoints) {
            overlays.add(map.addMarker(point.lat, point.lng, 0));
        }
        if (route != null) {
            overlays.add(map.addPolyline(route.getPoints()));
        }
    }

    public void removeFromMap() {
        for (Overlay overlay : overlays) {
            map.removeOverlay(overlay);
        }
        overlays.clear();
    }

    public void zoomToSpan() {
        map.zoomToSpan();
    }

    public void updateDriverLocation(LatLngPoint location) {
        // Only one driver marker exists at a time: the old one is removed before the new one is
        // placed.
        if (driver != null) {
            map.removeOverlay(driver);
        }
        driver = map.addMarker(location.latitude, location.longitude, 0);
    }
}
