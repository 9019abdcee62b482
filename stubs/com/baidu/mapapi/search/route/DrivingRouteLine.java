// Stands in for the map SDK's search service: one driving route.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

import java.util.Arrays;
import java.util.List;

public class DrivingRouteLine {

    private final List<LatLng> points;
    private final int distance;
    private final int duration;

    DrivingRouteLine(LatLng from, LatLng to, int distance, int duration) {
        this.points = Arrays.asList(from, to);
        this.distance = distance;
        this.duration = duration;
    }

    /**
     * Length in metres.
     */
    public int getDistance() {
        return distance;
    }

    /**
     * Driving time in seconds.
     */
    public int getDuration() {
        return duration;
    }

    /**
     * The route's points, from start to end.
     */
    public List<LatLng> getPoints() {
        return points;
    }
}
