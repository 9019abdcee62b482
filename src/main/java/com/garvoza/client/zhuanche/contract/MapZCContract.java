/*
 * Ties the private-car booking map together. The model loads drivers near a point, events, server
 * time, coupons and car types. It also prices a trip, places an order group and starts its
 * payment. The view shows each result along with the loading and price states.
 */
package com.garvoza.client.zhuanche.contract;

import com.garvoza.client.base.entry.Coupon2;
import com.garvoza.client.base.entry.Driver;
import com.garvoza.client.base.entry.Event;
import com.garvoza.client.base.entry.PayInfo;
import com.garvoza.client.base.entry.Site;
import com.garvoza.client.lib.mvp.BasePresenter;
import com.garvoza.client.zhuanche.adapter.CarTypeAdapter;
import com.garvoza.client.zhuanche.entry.CarTypeBean;
import com.garvoza.client.zhuanche.entry.CreateResult;
import com.garvoza.client.zhuanche.entry.ZCBudget;

import org.json.JSONObject;

import java.util.List;

import rx.Observable;

public interface MapZCContract {

    interface MapZCView {
        void showMessage(String message);

        void showLoading();

        void hideLoading();

        void showPriceLoading();

        void showPriceError();

        void updatePrice();

        void onOrderCreated();

        /**
         * Lets the presenter read the car types, chosen counts and prices kept in the view's
         * adapter.
         */
        CarTypeAdapter getCarTypeAdapter();

        void showCarTypes(List<CarTypeBean> carList);

        void showDrivers(List<Driver> drivers);

        void showServiceSite(Site site, int nodeNo);

        void showEvents(List<Event> eventList);

        void setEarliestTime(long timeMillis);
    }

    interface Model {
        Observable<List<Driver>> queryDrivers(double lat, double lng);

        Observable<List<Event>> queryEvents();

        Observable<Long> queryServerTime();

        Observable<List<Coupon2>> queryCoupons();

        Observable<List<CarTypeBean>> queryCarTypes();

        Observable<ZCBudget> queryBudget(long priceId, String serviceType, int time, double mileage);

        /**
         * Places the order group; the reply says whether it must be paid ahead and which channels
         * are open.
         */
        Observable<CreateResult> createOrder(Site start, Site end, String passenger, long orderTime, double mileage,
                                             int couponCount, String eventId, String flightNo, String trainNo, long cityId,
                                             String carTypes, double price, int reserveFlag);

        /**
         * Each pay call takes the orderGroupId and groupType from the create reply, and all but
         * confirmPayment also take the amount. They differ in the form of answer the server gives
         * for each channel.
         */
        Observable<JSONObject> payPerOrder(long orderGroupId, double budgetPay, String groupType);

        Observable<PayInfo> payWithH5Url(long orderGroupId, double budgetPay, String groupType);

        /**
         * Takes a channel name instead of an amount.
         */
        Observable<Object> confirmPayment(long orderGroupId, String type, String groupType);

        Observable<String> payWithOrderString(long orderGroupId, double budgetPay, String groupType);

        Observable<String> payWithPaySign(long orderGroupId, double budgetPay, String groupType);
    }

    abstract class Presenter extends BasePresenter<Model, MapZCView> {
    }
}
