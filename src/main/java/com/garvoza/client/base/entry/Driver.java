package com.garvoza.client.base.entry;

/**
 * A driver near the passenger.
 */
public class Driver {
    public long id;
    public String name;
    public double latitude;
    public double longitude;
}
