/*
 * The start and end points of a driving route search. RouteSearch reads these package fields and
 * keeps the option to build each route line.
 */
package com.garvoza.client.lib.mapapi.search.route;

import com.garvoza.client.lib.mapapi.model.LatLngPoint;

public class DrivingRouteOption {

    LatLngPoint from;
    LatLngPoint to;

    public DrivingRouteOption from(LatLngPoint from) {
        this.from = from;
        return this;
    }

    public DrivingRouteOption to(LatLngPoint to) {
        this.to = to;
        return this;
    }
}
