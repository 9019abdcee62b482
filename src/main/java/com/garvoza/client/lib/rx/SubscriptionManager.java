package com.garvoza.client.lib.rx;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds a screen's running requests so they end with it.
 */
public class SubscriptionManager {

    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public void add(Subscription subscription) {
        subscriptions.add(subscription);
    }

    public void unsubscribeAll() {
        subscriptions.clear();
    }
}
