package com.garvoza.client.lib.mapapi.search.route;

import com.garvoza.client.lib.mapapi.model.LatLng2;

import java.util.List;

/**
 * A driving route found by {@link RouteSearch}.
 */
public class DrivingRouteLine extends RouteInfo {

    public DrivingRouteLine(List<LatLng2> points, int distance, int duration) {
        super(points, distance, duration);
    }
}
