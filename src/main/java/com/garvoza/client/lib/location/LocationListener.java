package com.garvoza.client.lib.location;

/**
 * Receives each fix, or a failure, on the main thread.
 */
public interface LocationListener {

    void onReceiveLocation(LocationResult result);
}
