// Stands in for the map SDK's search service: route planning.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

/**
 * Plans a driving route as the straight line between the two nodes: its length is the
 * great-circle distance and its time that length at SPEED. The answer is posted to the listener
 * on the main thread.
 */
public class RoutePlanSearch {

    /**
     * Driving speed of the stand-in: 30 km/h, in metres per second.
     */
    public static final double SPEED = 30000 / 3600.0;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    /**
     * A missing node gives a RESULT_NOT_FOUND result.
     */
    public boolean drivingSearch(DrivingRoutePlanOption option) {
        LatLng from = option == null || option.from == null ? null : option.from.location;
        LatLng to = option == null || option.to == null ? null : option.to.location;
        DrivingRouteLine line = null;
        if (from != null && to != null) {
            double distance = DistanceUtil.getDistance(from, to);
            line = new DrivingRouteLine(from, to, (int) Math.round(distance), (int) Math.round(distance / SPEED));
        }
        final DrivingRouteResult result = new DrivingRouteResult(line);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetDrivingRouteResult(result);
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
