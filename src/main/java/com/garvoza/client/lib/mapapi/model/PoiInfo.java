package com.garvoza.client.lib.mapapi.model;

/**
 * A place found by a search. entity.PoiInfo is the same thing under another package.
 */
public class PoiInfo {

    public String name;
    public String address;
    public String city;
    public LatLngPoint location;
}
