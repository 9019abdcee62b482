/*
 * Tracks a running order. loadOrder fetches the order and, once one arrives, starts location
 * updates every 10 s. Each successful fix is shown, saved to preferences as floats, and triggers a
 * fresh query for the driver's position by the order's employId. EventBus XRunEvent pushes for the
 * current order trigger a refetch without a loading indicator. onStart registers for events;
 * onDestroy unregisters them and stops location.
 */
package com.garvoza.client.zhuanche.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import rx.Subscriber;

import com.garvoza.client.base.entry.XRunEvent;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.error.ApiErrorUtil;
import com.garvoza.client.lib.location.LocationClient;
import com.garvoza.client.lib.location.LocationListener;
import com.garvoza.client.lib.location.LocationOption;
import com.garvoza.client.lib.location.LocationResult;
import com.garvoza.client.lib.util.LogUtil;
import com.garvoza.client.lib.mapapi.model.LatLngPoint;
import com.garvoza.client.lib.subscriber.RequestSubscriber;
import com.garvoza.client.zhuanche.R;
import com.garvoza.client.zhuanche.contract.RunningContract;
import com.garvoza.client.zhuanche.entry.ZCOrder;
import com.garvoza.client.zhuanche.entry.ZCPlace;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RunningPresenter extends RunningContract.Presenter implements LocationListener {
    /**
     * Set only by loadOrder. startLocation does nothing until it is set.
     */
    private Context context;
    /**
     * Replaced by every fetch result, including null.
     */
    private ZCOrder order;
    private LocationClient locationClient;

    public ZCOrder getOrder() {
        return order;
    }

    private void loadEmployPlace() {
        // An order without an employId (0) shows no driver location instead of querying.
        if (order != null && order.employId != 0L) {
            rxManager.add(model.getEmployPlace(order.employId).subscribe(new Subscriber<ZCPlace>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onNext(ZCPlace place) {
                    handlePlace(place);
                }

                @Override
                public void onError(Throwable e) {
                    view.showMessage(ApiErrorUtil.getMessage(e));
                    view.showDriverLocation(null);
                }

                public void handlePlace(ZCPlace place) {
                    if (place != null) {
                        view.showDriverLocation(new LatLngPoint(place.lat, place.lng));
                    } else {
                        view.showDriverLocation(null);
                    }
                }
            }));
        } else {
            view.showDriverLocation(null);
        }
    }

    @Override
    public void onStart() {
        EventBus.getDefault().register(this);
    }

    private void startLocation() {
        if (context == null) {
            return;
        }
        // The client is created once, with a 10000 ms interval. The isStarted check means repeated
        // order refreshes do not restart it.
        if (locationClient == null) {
            locationClient = new LocationClient(context);
            locationClient.setOption(new LocationOption().interval(10000));
            locationClient.setListener(this);
        }
        if (!locationClient.isStarted()) {
            locationClient.start();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshOrder(XRunEvent event) {
        // Before any order has loaded, the first check passes but the second fails, so no fetch
        // happens.
        if (order != null && order.id != event.orderId) {
            return; // another order's push
        }
        if (order != null && order.id != 0) {
            fetchOrder(order.id);
        }
    }

    public void loadOrder(Context context, long orderId) {
        this.context = context;
        // Only this entry shows loading; refreshes triggered by events fetch silently.
        view.showLoading();
        fetchOrder(orderId);
    }

    private void fetchOrder(long orderId) {
        rxManager.add(model.queryOrder(orderId).subscribe(new Subscriber<ZCOrder>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(ZCOrder order) {
                handleOrder(order);
            }

            @Override
            public void onError(Throwable e) {
                view.dismissLoading();
                view.showMessage(ApiErrorUtil.getMessage(e));
                // On error the stored order is left unchanged, but the view is given null.
                view.showOrder(null);
            }

            public void handleOrder(ZCOrder order) {
                // Stored before the null check, so a null response clears the previous order, and
                // event refreshes then stop until loadOrder runs again.
                RunningPresenter.this.order = order;

                view.dismissLoading();
                if (order == null) {
                    view.showMessage(App.getResString(R.string.base_data_error));
                } else {
                    // Location tracking starts only once a non-null order has arrived.
                    startLocation();
                }
                view.showOrder(order);
            }
        }));
    }

    public void remindOrder(long orderId) {
        rxManager.add(model.remindOrder(orderId).subscribe(new RequestSubscriber<Object>() {
            @Override
            public void onNext(Object o) {
                view.showMessage(App.getResString(R.string.zc_remind_succeed));
            }

            @Override
            public void onError(Throwable e) {
                view.showMessage(ApiErrorUtil.getMessage(e));
            }
        }));
    }

    public void loadShareUrl(long orderId) {
        rxManager.add(model.getShareUrl(orderId).subscribe(new RequestSubscriber<String>() {
            @Override
            public void onNext(String url) {
                handleShareUrl(url);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // A failed lookup passes null so the view can hide or disable sharing.
                view.setShareUrl(null);
            }

            public void handleShareUrl(String url) {
                view.setShareUrl(url);
            }
        }));
    }

    @Override
    public void onDestroy() {
        // This pairs with the registration in onStart.
        EventBus.getDefault().unregister(this);

        // Stopped only if the client was created and is running.
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
        }

        super.onDestroy();
    }

    @Override
    public void onReceiveLocation(LocationResult result) {
        if (result == null || !result.isSuccess()) {
            // The error detail is logged only when a result exists, but the user always sees the
            // failure message.
            if (result != null) {
                LogUtil.e("DJRunningPresenter", "定位失败," + result.getErrorMsg());
            }
            view.showMessage("定位失败");
        } else {
            double lat = result.getLatitude();
            double lng = result.getLongitude();
            float accuracy = result.getAccuracy();

            // 显示当前定位
            view.onLocationChanged(lat, lng, accuracy);

            // 保存坐标到本地
            String LATITUDE = "lat";
            String LONGITUDE = "lng";
            String ACCURACY = "accuracy";
            // Coordinates are narrowed to float, which keeps about seven significant digits. For
            // example, 31.2304567 is stored as roughly 31.230457.
            SharedPreferences.Editor editor = App.getPreferences().edit();
            editor.putFloat(LATITUDE, (float) lat);
            editor.putFloat(LONGITUDE, (float) lng);
            editor.putFloat(ACCURACY, accuracy);
            editor.apply();

            LogUtil.i("DJRunningPresenter", "lat:" + lat + ", lng:" + lng);
            // The driver's position is queried again on each successful fix, so it refreshes at
            // the 10 s location interval.
            loadEmployPlace();
        }
    }
}
