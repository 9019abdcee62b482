package com.garvoza.client.lib.location;

/**
 * A fix (position, accuracy in metres, direction in degrees, and the city and address of the
 * nearest known place), or a failure with its message.
 */
public class LocationResult {

    private boolean success;
    private double latitude;
    private double longitude;
    private float accuracy;
    private float direction;
    private String city;
    private String address;
    private String errorMsg;

    static LocationResult success(double latitude, double longitude, float accuracy, float direction,
                                  String city, String address) {
        LocationResult result = new LocationResult();
        result.success = true;
        result.latitude = latitude;
        result.longitude = longitude;
        result.accuracy = accuracy;
        result.direction = direction;
        result.city = city;
        result.address = address;
        return result;
    }

    static LocationResult failure(String errorMsg) {
        LocationResult result = new LocationResult();
        result.errorMsg = errorMsg;
        return result;
    }

    public boolean isSuccess() {
        return success;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public float getDirection() {
        return direction;
    }

    /**
     * Null when no known place is near the fix.
     */
    public String getCity() {
        return city;
    }

    /**
     * Null when no known place is near the fix.
     */
    public String getAddress() {
        return address;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
