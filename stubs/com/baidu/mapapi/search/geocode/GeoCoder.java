// Stands in for the map SDK's search service: reverse geocoding.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.Places;

/**
 * Looks points up in the stand-in's place list. Answers are posted to the listener
 * on the main thread.
 */
public class GeoCoder {

    /**
     * A point farther than this (metres) from every known place has no address.
     */
    private static final double MAX_DISTANCE = 100000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /**
     * Describes the point by the nearest known place within MAX_DISTANCE.
     */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        PoiInfo place = null;
        if (option != null && option.location != null) {
            place = Places.nearest(option.location, MAX_DISTANCE);
        }
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult(option == null ? null : option.location, place);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    /**
     * Drops answers not yet delivered.
     */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
