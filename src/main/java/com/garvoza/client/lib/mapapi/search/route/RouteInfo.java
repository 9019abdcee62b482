package com.garvoza.client.lib.mapapi.search.route;

import com.garvoza.client.lib.mapapi.model.LatLngPoint;

import java.util.Collections;
import java.util.List;

/**
 * A planned route: the points it passes, its length in metres and its time in seconds.
 */
public class RouteInfo {

    private final List<LatLngPoint> points;
    private final int distance;
    private final int duration;

    public RouteInfo(List<LatLngPoint> points, int distance, int duration) {
        this.points = Collections.unmodifiableList(points);
        this.distance = distance;
        this.duration = duration;
    }

    public List<LatLngPoint> getPoints() {
        return points;
    }

    /**
     * Metres.
     */
    public int getDistance() {
        return distance;
    }

    /**
     * Seconds.
     */
    public int getDuration() {
        return duration;
    }
}
