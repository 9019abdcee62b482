/*
 * Drives the saved-driver screen by calling CollectContract's model and sending the results to its
 * view through rxManager, which holds each subscription. loadCollectedDrivers sets a state code,
 * then shows either the list or another state code. removeDriver calls loadCollectedDrivers again
 * after success, so the screen always shows the server's list instead of editing the old one.
 */
package com.garvoza.client.zhuanche.presenter;

import com.garvoza.client.base.entry.Driver;
import com.garvoza.client.lib.error.ApiErrorUtil;
import com.garvoza.client.lib.subscriber.RequestSubscriber;
import com.garvoza.client.zhuanche.contract.CollectContract;

import java.util.List;

/**
 * The member's saved drivers; choosing one removes it from the list.
 */
public class CollectPresenter extends CollectContract.Presenter {

    @Override
    public void onStart() {
    }

    public void loadCollectedDrivers() {
        // The state code is set before the request, so the view changes state while the answer is
        // pending.
        view.showState(10002);
        rxManager.add(model.queryCollectedDrivers().subscribe(new RequestSubscriber<List<Driver>>() {
            @Override
            public void onNext(List<Driver> drivers) {
                // A null list and an empty list get the same state code, and the list view is not
                // called for either.
                if (drivers == null || drivers.isEmpty()) {
                    view.showState(10005);
                } else {
                    view.showDrivers(drivers);
                }
            }

            @Override
            public void onError(Throwable e) {
                // On failure the error state is set, and the message from ApiErrorUtil is also
                // shown as a toast.
                view.showState(10004);
                view.showToast(ApiErrorUtil.getMessage(e));
            }
        }));
    }

    public void removeDriver(long driverId) {
        rxManager.add(model.removeDriver(driverId).subscribe(new RequestSubscriber<Object>() {
            @Override
            public void onNext(Object o) {
                view.showToast("已取消收藏");
                // Reloads the list from the server instead of dropping the one row locally.
                loadCollectedDrivers();
            }

            @Override
            public void onError(Throwable e) {
                // On failure no state changes and the list stays as it was.
                view.showToast(ApiErrorUtil.getMessage(e));
            }
        }));
    }
}
