/*
 * Keeps one order's data fresh for the running screen and drives the map from it. loadOrder must
 * run first: it stores the context and id, registers the push receiver and starts reload, which
 * after each answer or error schedules itself again on the handler and, when the order has a
 * non-zero employId, asks for the driver's position. onDestroy stops the timer and unregisters the
 * receiver.
 */
package com.garvoza.client.daijia.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import com.garvoza.client.base.entry.Driver;
import com.garvoza.client.base.receiver.PushMessage;
import com.garvoza.client.daijia.R;
import com.garvoza.client.daijia.contract.DJRunningContract;
import com.garvoza.client.daijia.entry.DJOrder;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.error.ApiErrorUtil;
import com.garvoza.client.lib.mapapi.model.LatLngPoint;
import com.garvoza.client.lib.subscriber.RequestSubscriber;

/**
 * Loads the running order, again on each push about it and every 10 s, and follows its driver on
 * the map.
 */
public class DJRunPresenter extends DJRunningContract.Presenter {

    /**
     * Created on the constructing thread's looper, so the timed reloads run on that thread.
     */
    private final Handler handler = new Handler();
    private final Runnable reload = new Runnable() {
        @Override
        public void run() {
            reload();
        }
    };
    /**
     * Pushes for other orders are ignored; a match reloads at once rather than waiting for the
     * timer.
     */
    private final BroadcastReceiver pushReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (PushMessage.orderId(intent) == orderId) {
                reload();
            }
        }
    };
    private Context context;
    private DJOrder order;
    private long orderId;

    @Override
    public void onStart() {
    }

    public DJOrder getOrder() {
        return order;
    }

    public void loadOrder(Context context, long orderId) {
        this.context = context;
        this.orderId = orderId;
        // The receiver is registered only here, so onDestroy unregisters it only when this method
        // has set context.
        context.registerReceiver(pushReceiver, new IntentFilter("com.garvoza.client.center.receiver"));
        view.showLoading();
        reload();
    }

    private void reload() {
        // Drops a pending timed reload, so a push-driven load restarts the 10 s wait instead of
        // queueing a second timer.
        handler.removeCallbacks(reload);
        rxManager.add(model.queryOrder(orderId).subscribe(new RequestSubscriber<DJOrder>() {
            @Override
            public void onNext(DJOrder loaded) {
                view.hideLoading();
                order = loaded;
                view.showOrder(loaded);
                if (loaded != null && loaded.employId != 0) {
                    locateDriver(loaded.employId);
                }
                // The next timed load is posted only after an answer, so it waits for the previous
                // one; the error path reschedules too, so one failure does not stop polling.
                handler.postDelayed(reload, 10000);
            }

            @Override
            public void onError(Throwable e) {
                view.hideLoading();
                view.showMessage(ApiErrorUtil.getMessage(e));
                handler.postDelayed(reload, 10000);
            }
        }));
    }

    private void locateDriver(long employId) {
        rxManager.add(model.queryDriverPlace(employId).subscribe(new RequestSubscriber<Driver>() {
            @Override
            public void onNext(Driver driver) {
                view.updateLocation(driver.latitude, driver.longitude, 0);
                view.drawRoute(new LatLngPoint(driver.latitude, driver.longitude));
            }

            @Override
            public void onError(Throwable e) {
                // A failed position lookup still calls drawRoute, with null, leaving the view to
                // handle the case of no driver point.
                view.drawRoute(null);
            }
        }));
    }

    /** Asks the drivers again to take the order (the menu's 催一催). */
    public void remindOrder(long orderId) {
        rxManager.add(model.remindOrder(orderId).subscribe(new RequestSubscriber<Object>() {
            @Override
            public void onNext(Object o) {
                view.showMessage(App.getResString(R.string.dj_remind_succeed));
            }

            @Override
            public void onError(Throwable e) {
                view.showMessage(ApiErrorUtil.getMessage(e));
            }
        }));
    }

    @Override
    public void onDestroy() {
        // Removes every pending reload, so no request starts after destroy.
        handler.removeCallbacksAndMessages(null);
        // context is null if loadOrder never ran; unregistering a receiver that was never
        // registered would throw IllegalArgumentException.
        if (context != null) {
            context.unregisterReceiver(pushReceiver);
        }
        super.onDestroy();
    }
}
