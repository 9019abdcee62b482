package com.garvoza.client.base.entry;

/**
 * Posted when a push about a running order arrives; the running screen of that order reloads it.
 */
public class XRunEvent {
    public final long orderId;

    public XRunEvent(long orderId) {
        this.orderId = orderId;
    }
}
