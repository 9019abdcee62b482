/*
 * Drives the designated-driver map screen through the contract's model and view. refresh loads
 * coupons and the unpaid-order check only for a logged-in member, and loads promotions for anyone;
 * requestBudget prices a trip and createOrder books it. The coupon list, the chosen coupon and the
 * last price sit in fields that these callbacks share, so a price and a coupon list can answer in
 * either order and the view still gets both together. Each request's subscription is added to
 * rxManager. No call order is required, but getCoupons and getCoupon return null until the coupon
 * request has answered.
 */
package com.garvoza.client.daijia.presenter;

import android.app.Activity;

import com.garvoza.client.base.entry.Budget;
import com.garvoza.client.base.entry.Coupon2;
import com.garvoza.client.base.entry.Driver;
import com.garvoza.client.base.entry.Event;
import com.garvoza.client.base.entry.Site;
import com.garvoza.client.base.util.DialogUtils;
import com.garvoza.client.daijia.contract.MapDJContract;
import com.garvoza.client.daijia.entry.DJOrder;
import com.garvoza.client.lib.error.ApiErrorUtil;
import com.garvoza.client.lib.subscriber.RequestSubscriber;
import com.garvoza.client.lib.util.LogUtil;

import java.util.List;

/**
 * The 代驾 tab: nearby drivers, the price with the chosen coupon (the member's first one until
 * another is picked), promotions, the unpaid-order warning and booking.
 */
public class MapDJPresenter extends MapDJContract.Presenter {

    /**
     * Null until the coupon request succeeds, and stays null for a guest or after a failed load.
     */
    private List<Coupon2> coupons;
    /**
     * The coupon shown with the price, where null means none. Each coupon response resets it to
     * the first coupon, overwriting any choice made with setCoupon.
     */
    private Coupon2 coupon;
    /**
     * The last trip price, kept so that coupons arriving later can be shown with it.
     */
    private Budget budget;

    @Override
    public void onStart() {
    }

    /** Nothing to prepare: booking here needs no payment ahead. */
    public void init(Activity activity) {
    }

    /** Loads the member's coupons, warns of an unpaid order, and shows the promotions. */
    public void refresh() {
        if (DialogUtils.isLogin()) {
            rxManager.add(model.queryCoupons().subscribe(new RequestSubscriber<List<Coupon2>>() {
                @Override
                public void onNext(List<Coupon2> list) {
                    coupons = list;
                    // A null or empty list leaves no coupon instead of failing on get(0).
                    coupon = list == null || list.isEmpty() ? null : list.get(0);
                    // Coupons that answer after the price must update the shown price; before any
                    // price there is nothing to redraw.
                    if (budget != null) {
                        view.showBudget(budget, coupon);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    LogUtil.e("MapDJPresenter", ApiErrorUtil.getMessage(e));
                }
            }));
            // The unpaid-order check runs only on this logged-in path, alongside the coupon load.
            checkOrder();
        }
        // Promotions load whether or not the member is logged in.
        rxManager.add(model.queryEvents().subscribe(new RequestSubscriber<List<Event>>() {
            @Override
            public void onNext(List<Event> events) {
                view.showEvents(events);
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e("MapDJPresenter", ApiErrorUtil.getMessage(e));
            }
        }));
    }

    public void queryNearDrivers(double lat, double lng) {
        rxManager.add(model.queryNearDrivers(lat, lng).subscribe(new RequestSubscriber<List<Driver>>() {
            @Override
            public void onNext(List<Driver> drivers) {
                view.showDrivers(drivers);
            }

            @Override
            public void onError(Throwable e) {
                // A failure reaches the view as a null list, not as an error.
                view.showDrivers(null);
            }
        }));
    }

    public void requestBudget(Site start, Site end) {
        view.showLoading();
        rxManager.add(model.queryBudget(start, end).subscribe(new RequestSubscriber<Budget>() {
            @Override
            public void onNext(Budget priced) {
                budget = priced;
                // Pairs the new price with the coupon chosen at this moment; a later setCoupon is
                // not shown until the next price or coupon response.
                view.showBudget(priced, coupon);
            }

            @Override
            public void onError(Throwable e) {
                view.showError();
            }
        }));
    }

    /** Shows the warning when a trip of the member's is over and not yet paid. */
    public void checkOrder() {
        rxManager.add(model.queryUnfinishedOrders().subscribe(new RequestSubscriber<List<DJOrder>>() {
            @Override
            public void onNext(List<DJOrder> orders) {
                // Any number of unfinished orders shows a single dialog; a null or empty list
                // shows nothing.
                if (orders != null && !orders.isEmpty()) {
                    view.showUnfinishedOrderDialog();
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e("MapDJPresenter", ApiErrorUtil.getMessage(e));
            }
        }));
    }

    public List<Coupon2> getCoupons() {
        return coupons;
    }

    public Coupon2 getCoupon(int index) {
        // With no list yet or an index out of range the result is null; for a two-coupon list,
        // index 1 gives the second coupon and index 2 gives null.
        return coupons != null && index >= 0 && index < coupons.size() ? coupons.get(index) : null;
    }

    public void setCoupon(Coupon2 coupon) {
        // Only stores the choice; it reaches the view with the next price.
        this.coupon = coupon;
    }

    public void createOrder(Site start, Site end, long orderTime, double money, long couponId, String phone) {
        view.showProgressDialog();
        // money and couponId are sent as given; the stored coupon field is not read here.
        rxManager.add(model.createOrder(start, end, orderTime, money, couponId, phone).subscribe(new RequestSubscriber<Long>() {
            @Override
            public void onNext(Long orderId) {
                view.dismissProgressDialog();
                // The returned order id is not used; the view opens the order page on its own.
                view.openOrderPage();
            }

            @Override
            public void onError(Throwable e) {
                // The progress dialog is dismissed on both paths so that a failure does not leave
                // it showing.
                view.dismissProgressDialog();
                view.showToast(ApiErrorUtil.getMessage(e));
            }
        }));
    }
}
