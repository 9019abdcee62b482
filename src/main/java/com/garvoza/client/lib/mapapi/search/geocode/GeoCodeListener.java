package com.garvoza.client.lib.mapapi.search.geocode;

public interface GeoCodeListener {

    /**
     * Called on the main thread.
     */
    void onGetGeoCodeResult(GeoCodeResult result);
}
