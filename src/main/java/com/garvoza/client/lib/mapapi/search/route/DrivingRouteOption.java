package com.garvoza.client.lib.mapapi.search.route;

import com.garvoza.client.lib.mapapi.model.LatLng2;

public class DrivingRouteOption {

    LatLng2 from;
    LatLng2 to;

    public DrivingRouteOption from(LatLng2 from) {
        this.from = from;
        return this;
    }

    public DrivingRouteOption to(LatLng2 to) {
        this.to = to;
        return this;
    }
}
