package com.garvoza.client.base.entry;

/**
 * Posted when a map tab shows its order confirmation (canBack: Back then leads to the address
 * choice), and by the main screen's Back key to go back there (isNotBack).
 */
public class BackEvent {
    public boolean canBack;
    public boolean isNotBack;

    public BackEvent(boolean canBack, boolean isNotBack) {
        this.canBack = canBack;
        this.isNotBack = isNotBack;
    }
}
