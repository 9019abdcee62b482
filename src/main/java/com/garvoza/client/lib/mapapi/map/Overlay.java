package com.garvoza.client.lib.mapapi.map;

import com.garvoza.client.lib.mapapi.model.LatLngPoint;

import java.util.Collections;
import java.util.List;

/**
 * Something added to the map: a marker (one point and an icon) or a polyline.
 */
public class Overlay {

    public static final int MARKER = 1;
    public static final int POLYLINE = 2;

    public final int type;
    public final List<LatLngPoint> points;
    /**
     * The marker's drawable resource, 0 for a polyline.
     */
    public final int icon;

    Overlay(int type, List<LatLngPoint> points, int icon) {
        this.type = type;
        this.points = Collections.unmodifiableList(points);
        this.icon = icon;
    }
}
