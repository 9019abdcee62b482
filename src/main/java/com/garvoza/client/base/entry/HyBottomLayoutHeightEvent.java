package com.garvoza.client.base.entry;

/**
 * Posted by the freight tab with the height (px) its bottom panel covers on the map.
 */
public class HyBottomLayoutHeightEvent {
    public final int height;

    public HyBottomLayoutHeightEvent(int height) {
        this.height = height;
    }
}
