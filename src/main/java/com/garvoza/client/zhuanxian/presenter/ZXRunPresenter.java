/*
 * Tracks a running order: loadOrder registers a push receiver once, fetches the order, and starts
 * device location when a driver is assigned (employId not 0). Each successful fix moves the map,
 * saves the position to preferences, and asks the server for the driver's place, which goes to the
 * view, or null on failure. Pushes that name the current order reload it, and onDestroy
 * unregisters the receiver and stops location.
 */
package com.garvoza.client.zhuanxian.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.garvoza.client.base.receiver.PushMessage;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.error.ApiErrorUtil;
import com.garvoza.client.lib.location.LocationClient;
import com.garvoza.client.lib.location.LocationListener;
import com.garvoza.client.lib.location.LocationOption;
import com.garvoza.client.lib.location.LocationResult;
import com.garvoza.client.lib.mapapi.model.LatLngPoint;
import com.garvoza.client.lib.mvp.BasePresenter;
import com.garvoza.client.lib.subscriber.RequestSubscriber;
import com.garvoza.client.zhuanxian.contract.ZXRunningContract;
import com.garvoza.client.zhuanxian.entry.ZXOrder;
import com.garvoza.client.zhuanxian.model.ZXRunModel;

import java.util.Map;

/**
 * Loads a running order; once it has a driver, locates the device every 10 s and loads the
 * driver's place with each fix.
 */
public class ZXRunPresenter extends BasePresenter<ZXRunModel, ZXRunningContract.ZXRunningView> implements LocationListener {

    private Context context;
    private ZXOrder order;
    private LocationClient locationClient;
    /** Reloads the order on each push about it. */
    private final BroadcastReceiver pushReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // orderId is read when the push arrives, so the comparison is always against the order
            // loaded last.
            if (PushMessage.orderId(intent) == orderId) {
                // Passes the receiver's context; loadOrder will not register again because
                // this.context is already set.
                loadOrder(context, orderId);
            }
        }
    };
    private long orderId;

    @Override
    public void onStart() {
    }

    public ZXOrder getOrder() {
        return order;
    }

    public void loadOrder(Context context, long orderId) {
        // context is null only before the first load, so the receiver is registered once, and
        // onDestroy can unregister it whenever context is non-null.
        if (this.context == null) {
            context.registerReceiver(pushReceiver, new IntentFilter("com.garvoza.client.center.receiver"));
        }
        this.context = context;
        this.orderId = orderId;
        view.showLoading();
        rxManager.add(model.queryOrder(orderId).subscribe(new RequestSubscriber<ZXOrder>() {
            @Override
            public void onNext(ZXOrder result) {
                order = result;
                view.hideLoading();
                view.showOrderInfo(result);
                // Location starts only once the order has a driver; later reloads call
                // startLocation again, which reuses the existing client.
                if (result.employId != 0) {
                    startLocation();
                }
            }

            @Override
            public void onError(Throwable e) {
                view.hideLoading();
                view.showToast(ApiErrorUtil.getMessage(e));
                view.showOrderInfo(null);
            }
        }));
    }

    private void startLocation() {
        if (locationClient == null) {
            // Built once, with the context from the first load that had a driver; the 10000 ms
            // interval asks for a fix every 10 s.
            locationClient = new LocationClient(context);
            locationClient.setOption(new LocationOption().interval(10000));
            locationClient.setListener(this);
        }
        locationClient.start();
    }

    @Override
    public void onReceiveLocation(LocationResult result) {
        // Failed or null fixes are dropped without touching the view or the preferences.
        if (result == null || !result.isSuccess()) {
            return;
        }
        view.onMapLocated(result.getLatitude(), result.getLongitude(), result.getDirection());
        // Stores the fix as floats under lat, lng and direction, so later reads get reduced
        // precision.
        App.getEditor().putFloat("lat", (float) result.getLatitude()).putFloat("lng", (float) result.getLongitude())
                .putFloat("direction", result.getDirection()).apply();
        // Uses the order from the last successful load; this runs only after startLocation, which
        // needs a loaded order with a driver.
        rxManager.add(model.queryDriverPlace(order.employId).subscribe(new RequestSubscriber<Map<String, Double>>() {
            @Override
            public void onNext(Map<String, Double> place) {
                view.drawDriverRoute(new LatLngPoint(place.get("lat"), place.get("lng")));
            }

            @Override
            public void onError(Throwable e) {
                // Null tells the view the driver's place is unknown.
                view.drawDriverRoute(null);
            }
        }));
    }

    @Override
    public void onDestroy() {
        // context is set only after registration, so a presenter that never loaded skips
        // unregistering.
        if (context != null) {
            context.unregisterReceiver(pushReceiver);
        }
        if (locationClient != null) {
            locationClient.stop();
        }
        // This presenter's cleanup runs before the base class's own teardown.
        super.onDestroy();
    }
}
