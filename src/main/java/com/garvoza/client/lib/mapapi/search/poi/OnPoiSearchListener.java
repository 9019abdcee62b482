package com.garvoza.client.lib.mapapi.search.poi;

public interface OnPoiSearchListener {

    /**
     * Called on the main thread.
     */
    void onGetPoiResult(PoiResult result);
}
