/*
 * Ties the running-order screen together. The model loads the order, the driver's place by
 * employee id and the share page, and sends a reminder. The view shows the order, a located
 * position with its accuracy, the driver's location and the share link.
 */
package com.garvoza.client.zhuanche.contract;

import com.garvoza.client.lib.mapapi.model.LatLngPoint;
import com.garvoza.client.lib.mvp.BasePresenter;
import com.garvoza.client.zhuanche.entry.ZCOrder;
import com.garvoza.client.zhuanche.entry.ZCPlace;

import rx.Observable;

public interface RunningContract {

    interface RunningView {
        void showMessage(String msg);

        void showLoading();

        void dismissLoading();

        void showOrder(ZCOrder order);

        void onLocationChanged(double lat, double lng, float accuracy);

        void showDriverLocation(LatLngPoint owner);

        void setShareUrl(String url);
    }

    interface Model {
        Observable<ZCOrder> queryOrder(long orderId);

        Observable<ZCPlace> getEmployPlace(long employId);

        Observable<Object> remindOrder(long orderId);

        /** The trip's share page. */
        Observable<String> getShareUrl(long orderId);
    }

    abstract class Presenter extends BasePresenter<Model, RunningView> {
    }
}
