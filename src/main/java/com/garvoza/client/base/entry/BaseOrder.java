package com.garvoza.client.base.entry;

/**
 * What every service's order has in the order lists.
 */
public class BaseOrder {
    /** The service's order state; each service numbers its own states. */
    public int status;
    /** The trip is over and waits for payment. */
    public boolean treatment;
    /** The passenger has rated the order. */
    public boolean review;
    public long serverTime;
    public String startAddress;
    public String endAddress;
    /** 1 for a booked (later) order. */
    public int bookStatus;
}
