package com.garvoza.client.lib.mapapi.search.poi;

public interface PoiSearchListener {

    /**
     * Called on the main thread.
     */
    void onGetPoiResult(PoiSearchResult result);
}
