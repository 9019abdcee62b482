/*
 * Sets the calls between the running-order screen, its presenter and a model that loads the order
 * and sends a reminder about it. The view is told about the order, the driver's position and
 * route, changes of the map location with a heading, progress, and the route being cleared.
 */
package com.garvoza.client.freight.contract;

import com.garvoza.client.freight.entry.HYOrder;
import com.garvoza.client.lib.event.EventMessage;
import com.garvoza.client.lib.mapapi.model.LatLngPoint;
import com.garvoza.client.lib.mapapi.search.route.RouteInfo;
import com.garvoza.client.lib.mvp.BasePresenter;

import rx.Observable;

public interface HYRunningContract {

    interface HYRunningView {
        void showToast(String msg);

        /** The order, or null when it cannot be loaded. */
        void showOrder(HYOrder order);

        /** The driver's position, from which the route is planned. */
        void showLocation(LatLngPoint latLng);

        void onLocationChanged(double lat, double lng, float direction);

        void showProgress();

        void hideProgress();

        void showRoute(RouteInfo route);

        void onRouteCleared(EventMessage event);
    }

    interface Model {
        Observable<HYOrder> queryOrder(long orderId);

        Observable<Object> remindOrder(long orderId);
    }

    abstract class Presenter extends BasePresenter<Model, HYRunningView> {
    }
}
