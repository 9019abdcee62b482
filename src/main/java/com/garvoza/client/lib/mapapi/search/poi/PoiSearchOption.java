package com.garvoza.client.lib.mapapi.search.poi;

/**
 * A POI search: by keyword within a city, or, once {@link #location} is set, around that point
 * within {@link #radius} metres (nearest first).
 */
public class PoiSearchOption {

    String city;
    String keyword;
    int pageNum;
    int pageCapacity = 10;
    Double latitude;
    Double longitude;
    int radius = 2000;

    public PoiSearchOption city(String city) {
        this.city = city;
        return this;
    }

    public PoiSearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    /**
     * Page number, from 0.
     */
    public PoiSearchOption pageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public PoiSearchOption pageCapacity(int pageCapacity) {
        this.pageCapacity = pageCapacity;
        return this;
    }

    public PoiSearchOption location(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        return this;
    }

    public PoiSearchOption radius(int radius) {
        this.radius = radius;
        return this;
    }
}
