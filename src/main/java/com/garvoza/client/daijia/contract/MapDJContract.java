/*
 * Declares the map booking screen's roles: a view that shows the start site, nearby drivers, a
 * price with its coupon, events, dialogs and pay results; a model whose Observables fetch drivers,
 * the budget, coupons, events and open orders and create the order; and an abstract presenter
 * joining them through BasePresenter.
 */
package com.garvoza.client.daijia.contract;

import com.garvoza.client.base.entry.Budget;
import com.garvoza.client.base.entry.Coupon2;
import com.garvoza.client.base.entry.Driver;
import com.garvoza.client.base.entry.Event;
import com.garvoza.client.base.entry.Site;
import com.garvoza.client.daijia.entry.DJOrder;
import com.garvoza.client.lib.mvp.BasePresenter;

import java.util.List;

import rx.Observable;

public interface MapDJContract {

    interface MapDJView {
        void setStartSite(Site site);

        void showDrivers(List<Driver> drivers);

        void showLoading();

        void showError();

        void showBudget(Budget budget, Coupon2 coupon);

        void showProgressDialog();

        void dismissProgressDialog();

        void showUnfinishedOrderDialog();

        void openOrderPage();

        void showEvents(List<Event> events);

        void showToast(String text);

        void onPayResult(String resultStatus);

        void onPayMessage(String message);
    }

    interface Model {
        Observable<List<Driver>> queryNearDrivers(double lat, double lng);

        Observable<Budget> queryBudget(Site start, Site end);

        Observable<List<Coupon2>> queryCoupons();

        Observable<List<DJOrder>> queryUnfinishedOrders();

        Observable<List<Event>> queryEvents();

        /**
         * MapDJModel sends phone as the passenger's phone, beside the signed-in member's own, and
         * accepts a null end.
         */
        Observable<Long> createOrder(Site start, Site end, long orderTime, double money, long couponId, String phone);
    }

    abstract class Presenter extends BasePresenter<Model, MapDJView> {
    }
}
