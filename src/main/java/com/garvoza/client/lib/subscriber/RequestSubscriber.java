package com.garvoza.client.lib.subscriber;

import rx.Subscriber;

/**
 * A request's subscriber that needs only onNext and onError.
 */
public abstract class RequestSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }
}
