// Stands in for the map SDK's search service: one driving route.
package com.baidu.mapapi.search.route;

public class DrivingRouteLine {

    private final int distance;
    private final int duration;

    DrivingRouteLine(int distance, int duration) {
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
}
