/*
 * The outcome of a driving route search as RouteSearch builds it: a success flag and the route
 * lines. The list is empty, not null, when the search fails.
 */
package com.garvoza.client.lib.mapapi.search.route;

import java.util.List;

public class DrivingRouteResult {

    private final boolean success;
    private final List<DrivingRouteLine> routeLines;

    DrivingRouteResult(boolean success, List<DrivingRouteLine> routeLines) {
        this.success = success;
        this.routeLines = routeLines;
    }

    public boolean isSuccess() {
        return success;
    }

    public List<DrivingRouteLine> getRouteLines() {
        return routeLines;
    }
}
