package com.garvoza.client.base.event;

/**
 * Posted when the order centre goes back to the main screen; true asks the map tabs to clear
 * the destination they hold.
 */
public class MainTabEvent {
    private boolean reset;

    public void setValue(boolean reset) {
        this.reset = reset;
    }

    public boolean isReset() {
        return reset;
    }
}
