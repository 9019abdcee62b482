/*
 * Tracks one running order. loadOrder stores the id, registers a broadcast receiver once and
 * fetches the order. Every broadcast carrying the same id fetches it again, and each result
 * replaces the cached order. onDestroy unregisters the receiver from the context that registered
 * it.
 */
package com.garvoza.client.freight.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.garvoza.client.base.receiver.PushMessage;
import com.garvoza.client.freight.contract.HYRunningContract;
import com.garvoza.client.freight.entry.HYOrder;
import com.garvoza.client.lib.error.ApiErrorUtil;
import com.garvoza.client.lib.mapapi.model.LatLngPoint;

/**
 * A running order: loaded again on every push about it (accepted, waiting, confirmed,
 * cancelled); an order with a driver shows the driver at the order's lat/lng.
 */
public class HYRunPresenter extends HYRunningContract.Presenter {

    private Context context;
    private long orderId;
    private HYOrder order;

    /**
     * Compares against the field, so after a later loadOrder only pushes for the newest id trigger
     * a fetch.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (PushMessage.orderId(intent) == orderId) {
                fetchOrder();
            }
        }
    };

    @Override
    public void onStart() {
    }

    public void loadOrder(Context context, long orderId) {
        this.orderId = orderId;
        // The first context registers the receiver. Later calls keep it and only switch the order
        // id, so the receiver is never registered twice.
        if (this.context == null) {
            this.context = context;
            context.registerReceiver(receiver, new IntentFilter("com.garvoza.client.center.receiver"));
        }
        view.showProgress();
        fetchOrder();
    }

    private void fetchOrder() {
        rxManager.add(model.queryOrder(orderId).subscribe(loaded -> {
            order = loaded;
            view.hideProgress();
            view.showOrder(loaded);
            // An employId of 0 counts as no driver, so the map is left where it is.
            if (loaded.employId != 0) {
                view.showLocation(new LatLngPoint(loaded.lat, loaded.lng));
                view.onLocationChanged(loaded.lat, loaded.lng, 0);
            }
        }, e -> {
            view.hideProgress();
            view.showToast(ApiErrorUtil.getMessage(e));
            view.showOrder(null);
        }));
    }

    public HYOrder getOrder() {
        return order;
    }

    /** 催单: asks dispatch to hurry. */
    public void remindOrder(long orderId) {
        // Uses the id passed in, not the one loadOrder stored.
        rxManager.add(model.remindOrder(orderId).subscribe(o -> view.showToast("催单成功"),
                e -> view.showToast(ApiErrorUtil.getMessage(e))));
    }

    @Override
    public void onDestroy() {
        // Only a presenter whose loadOrder has run has registered the receiver.
        if (context != null) {
            context.unregisterReceiver(receiver);
        }
        super.onDestroy();
    }
}
