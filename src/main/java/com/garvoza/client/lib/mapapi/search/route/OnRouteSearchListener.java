package com.garvoza.client.lib.mapapi.search.route;

public interface OnRouteSearchListener {

    /**
     * Called on the main thread.
     */
    void onGetDrivingRouteResult(DrivingRouteResult result);
}
