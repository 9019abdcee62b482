package com.garvoza.client.lib.mapapi.map;

/**
 * A camera change: centre and bearing. A value left out of the builder (NaN) keeps the current
 * one.
 */
public class CameraOptions {

    public final double latitude;
    public final double longitude;
    public final float bearing;

    private CameraOptions(CameraOptionsBuilder builder) {
        latitude = builder.latitude;
        longitude = builder.longitude;
        bearing = builder.bearing;
    }

    public static class CameraOptionsBuilder {

        private double latitude = Double.NaN;
        private double longitude = Double.NaN;
        private float bearing = Float.NaN;

        public CameraOptionsBuilder latitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        public CameraOptionsBuilder longitude(double longitude) {
            this.longitude = longitude;
            return this;
        }

        /**
         * The bearing, in degrees clockwise from north.
         */
        public CameraOptionsBuilder direction(float direction) {
            this.bearing = direction;
            return this;
        }

        public CameraOptions build() {
            return new CameraOptions(this);
        }
    }
}
