/*
 * Declares the running-order screen's three roles: the view the presenter drives (messages, the
 * order, the driver's position and route, a loading state), the model whose Observables load the
 * order and the driver's place or remind the drivers, and an abstract presenter joining the two
 * through BasePresenter.
 */
package com.garvoza.client.daijia.contract;

import com.garvoza.client.base.entry.Driver;
import com.garvoza.client.daijia.entry.DJOrder;
import com.garvoza.client.lib.mapapi.model.LatLngPoint;
import com.garvoza.client.lib.mvp.BasePresenter;

import rx.Observable;

public interface DJRunningContract {

    interface RunningView {
        void showMessage(String msg);

        void updateLocation(double lat, double lng, float bearing);

        void showOrder(DJOrder order);

        void drawRoute(LatLngPoint driver);

        void showLoading();

        void hideLoading();
    }

    interface Model {
        Observable<DJOrder> queryOrder(long orderId);

        Observable<Driver> queryDriverPlace(long employId);

        Observable<Object> remindOrder(long orderId);
    }

    abstract class Presenter extends BasePresenter<Model, RunningView> {
    }
}
