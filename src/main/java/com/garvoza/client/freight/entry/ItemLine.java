package com.garvoza.client.freight.entry;

import java.util.List;

/**
 * 常用路线: its points from start to end.
 */
public class ItemLine {
    public long id;
    public List<WayPoint> waypoints;
}
