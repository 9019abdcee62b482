package com.garvoza.client.base.entry;

/**
 * The height in pixels of the 代驾 tab's bottom panel, posted as it is drawn.
 */
public class DjBottomLayoutHeightEvent {
    public final int height;

    public DjBottomLayoutHeightEvent(int height) {
        this.height = height;
    }
}
