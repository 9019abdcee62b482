package com.garvoza.client.lib.mapapi.search.route;

import com.garvoza.client.lib.mapapi.model.LatLngPoint;

import java.util.List;

/**
 * A driving route found by {@link RouteSearch}.
 */
public class DrivingRouteLine extends RouteInfo {

    public DrivingRouteLine(List<LatLngPoint> points, int distance, int duration) {
        super(points, distance, duration);
    }
}
