/*
 * Reverse geocoding through the map SDK, returned as the library's own types. reverseGeoCode
 * copies the option's point into an SDK request. The SDK's answer comes back through the listener
 * set in the constructor, which converts it into a GeoCodeResult for the one GeoCodeListener set
 * with setListener. destroy clears that listener before freeing the SDK coder.
 */
package com.garvoza.client.lib.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.garvoza.client.lib.mapapi.model.LatLngPoint;

import java.util.List;

/**
 * Reverse geocoding on the map SDK's geocoder. Answers arrive on the main thread.
 */
public class GeoCoder {

    private final com.baidu.mapapi.search.geocode.GeoCoder coder = com.baidu.mapapi.search.geocode.GeoCoder.newInstance();
    private GeoCodeListener listener;

    private GeoCoder() {
        coder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // An answer that arrives before setListener or after destroy is dropped without
                // being converted.
                if (listener != null) {
                    listener.onGetGeoCodeResult(convert(result));
                }
            }
        });
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setListener(GeoCodeListener listener) {
        this.listener = listener;
    }

    public void reverseGeoCode(ReverseGeoCodeOption option) {
        coder.reverseGeoCode(new com.baidu.mapapi.search.geocode.ReverseGeoCodeOption()
                .location(new LatLng(option.latitude, option.longitude)));
    }

    public void destroy() {
        listener = null;
        coder.destroy();
    }

    private static GeoCodeResult convert(ReverseGeoCodeResult result) {
        // Success needs an answer carrying the SDK's no-error code; a null answer or any error is
        // a failure whose name, address and city stay null.
        boolean success = result != null && result.error == SearchResult.ERRORNO.NO_ERROR;
        // The point is copied even on failure when the SDK supplies one, so getLocation can be
        // non-null on a failed result.
        LatLng location = result == null ? null : result.getLocation();
        GeoCodeResult converted = new GeoCodeResult(success,
                location == null ? null : new LatLngPoint(location.latitude, location.longitude));
        if (success) {
            converted.address = result.getAddress();
            converted.city = result.getCity();
            List<PoiInfo> pois = result.getPoiList();
            // The name is that of the first place the SDK lists, or null when it lists none.
            converted.name = pois.isEmpty() ? null : pois.get(0).name;
        }
        return converted;
    }
}
