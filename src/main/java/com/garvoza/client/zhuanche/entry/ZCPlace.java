package com.garvoza.client.zhuanche.entry;

/**
 * Where a driver is.
 */
public class ZCPlace {
    public double lat;
    public double lng;
}
