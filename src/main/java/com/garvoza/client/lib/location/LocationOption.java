package com.garvoza.client.lib.location;

public class LocationOption {

    private int interval;

    /**
     * Least time in milliseconds between two fixes while the client runs.
     */
    public LocationOption interval(int interval) {
        this.interval = Math.max(0, interval);
        return this;
    }

    public int getInterval() {
        return interval;
    }
}
