/*
 * Driving route planning through the map SDK's planner, returned as the library's own results.
 * drivingSearch queues each option and then sends its SDK request. The SDK answers through the
 * listener set in the constructor, which takes the oldest queued option and passes the converted
 * result to the listener set with setOnRouteSearchListener. Only driving answers are handled; the
 * other route kinds in the SDK interface are ignored. destroy clears the listener and the queue
 * before freeing the SDK planner.
 */
package com.garvoza.client.lib.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.garvoza.client.lib.mapapi.model.LatLngPoint;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

/**
 * Driving route search on the map SDK's route planner. Answers arrive on the main thread, in the
 * order the searches were made; each line runs from the option's start to its end.
 */
public class RouteSearch {

    private final RoutePlanSearch search = RoutePlanSearch.newInstance();
    /**
     * Searches made and not yet answered, oldest first.
     */
    private final Queue<DrivingRouteOption> pending = new ArrayDeque<>();
    private OnRouteSearchListener listener;

    private RouteSearch() {
        search.setOnGetRoutePlanResultListener(new OnGetRoutePlanResultListener() {
            @Override
            public void onGetDrivingRouteResult(com.baidu.mapapi.search.route.DrivingRouteResult result) {
                // The queue is polled before the listener is checked, so each answer uses up its
                // own option even when no one is listening, and later answers stay paired with
                // their searches. An answer that finds the queue empty, as after destroy, is
                // dropped.
                DrivingRouteOption option = pending.poll();
                if (listener != null && option != null) {
                    listener.onGetDrivingRouteResult(convert(option, result));
                }
            }

            @Override
            public void onGetWalkingRouteResult(WalkingRouteResult result) {
            }

            @Override
            public void onGetTransitRouteResult(TransitRouteResult result) {
            }

            @Override
            public void onGetMassTransitRouteResult(MassTransitRouteResult result) {
            }

            @Override
            public void onGetIndoorRouteResult(IndoorRouteResult result) {
            }

            @Override
            public void onGetBikingRouteResult(BikingRouteResult result) {
            }
        });
    }

    public static RouteSearch newInstance() {
        return new RouteSearch();
    }

    public void setOnRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    /**
     * A missing start or end gives a failed result.
     */
    public void drivingSearch(DrivingRouteOption option) {
        // The option is queued before the request is sent, so it is already waiting when its
        // answer comes back.
        pending.add(option);
        search.drivingSearch(new DrivingRoutePlanOption()
                .from(PlanNode.withLocation(toLatLng(option.from)))
                .to(PlanNode.withLocation(toLatLng(option.to))));
    }

    public void destroy() {
        listener = null;
        // Emptying the queue means any answer still on its way finds no option to pair with and is
        // dropped.
        pending.clear();
        search.destroy();
    }

    private static LatLng toLatLng(LatLngPoint point) {
        return point == null ? null : new LatLng(point.latitude, point.longitude);
    }

    private static DrivingRouteResult convert(DrivingRouteOption option,
                                              com.baidu.mapapi.search.route.DrivingRouteResult result) {
        List<DrivingRouteLine> lines = new ArrayList<>();
        // A null answer or any SDK error code gives a failure with an empty list.
        boolean success = result != null && result.error == SearchResult.ERRORNO.NO_ERROR;
        if (success) {
            for (com.baidu.mapapi.search.route.DrivingRouteLine line : result.getRouteLines()) {
                List<LatLngPoint> points = new ArrayList<>();
                // Only the distance and duration come from the SDK line; every line gets the same
                // two points, the option's start and end.
                points.add(option.from);
                points.add(option.to);
                lines.add(new DrivingRouteLine(points, line.getDistance(), line.getDuration()));
            }
        }
        return new DrivingRouteResult(success, lines);
    }
}
