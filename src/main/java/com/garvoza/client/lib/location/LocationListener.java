package com.garvoza.client.lib.location;

/**
 * Receives each fix, or a failure, on the main thread. Implement one of the two: onLocation is
 * the name RunningPresenter uses and receives the same result.
 */
public interface LocationListener {

    default void onReceiveLocation(LocationResult result) {
        onLocation(result);
    }

    default void onLocation(LocationResult result) {
    }
}
