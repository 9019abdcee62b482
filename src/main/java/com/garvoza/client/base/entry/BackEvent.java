package com.garvoza.client.base.entry;

/**
 * Posted when a map tab shows its order confirmation; isNotBack keeps the tabs there. The second
 * flag of the constructor is read by no screen.
 */
public class BackEvent {
    public boolean isNotBack;

    public BackEvent(boolean isNotBack, boolean back) {
        this.isNotBack = isNotBack;
    }
}
