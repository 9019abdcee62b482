package com.garvoza.client.lib.mvp;

import com.garvoza.client.lib.rx.SubscriptionManager;

/**
 * A presenter with its model and view; requests added to rxManager end in onDestroy.
 */
public abstract class BasePresenter<M, V> {

    public M model;
    public V view;
    protected SubscriptionManager rxManager = new SubscriptionManager();

    public void attach(M model, V view) {
        this.model = model;
        this.view = view;
        onStart();
    }

    public abstract void onStart();

    public void onDestroy() {
        rxManager.unsubscribeAll();
    }
}
