package com.garvoza.client.base.entry;

/**
 * Posted when the freight order form is left by its back arrow; isClear asks the freight tab to
 * clear the destination it shows.
 */
public class ClearFreightEndAddress {
    public final boolean isClear;

    public ClearFreightEndAddress(boolean isClear) {
        this.isClear = isClear;
    }
}
