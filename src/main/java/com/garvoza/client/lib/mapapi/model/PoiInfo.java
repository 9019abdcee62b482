package com.garvoza.client.lib.mapapi.model;

/**
 * A place found by a search.
 */
public class PoiInfo {

    public String name;
    public String address;
    public String city;
    public LatLngPoint location;
}
