/*
 * Backs the map booking screen with DaijiaApi requests, each wrapped in DaijiaApi.call so it runs
 * on the io scheduler and answers on the main thread. The coupon, open-order and booking requests
 * identify the member by the decrypted phone from DaijiaApi.phone(); the budget and booking
 * requests turn Site objects into coordinates and labels.
 */
package com.garvoza.client.daijia.model;

import com.garvoza.client.base.entry.Budget;
import com.garvoza.client.base.entry.Coupon2;
import com.garvoza.client.base.entry.Driver;
import com.garvoza.client.base.entry.Event;
import com.garvoza.client.base.entry.Site;
import com.garvoza.client.daijia.api.DaijiaApi;
import com.garvoza.client.daijia.contract.MapDJContract;
import com.garvoza.client.daijia.entry.DJOrder;

import java.util.List;

import rx.Observable;

public class MapDJModel implements MapDJContract.Model {

    @Override
    public Observable<List<Driver>> queryNearDrivers(double lat, double lng) {
        return DaijiaApi.call(DaijiaApi.get().queryDrivers(lat, lng));
    }

    /** A null end prices the start alone. */
    @Override
    public Observable<Budget> queryBudget(Site start, Site end) {
        // start must be non-null, since its coordinates are read directly.
        return DaijiaApi.call(DaijiaApi.get().queryBudget(start.latitude, start.longitude,
                end == null ? 0 : end.latitude, end == null ? 0 : end.longitude));
    }

    @Override
    public Observable<List<Coupon2>> queryCoupons() {
        return DaijiaApi.call(DaijiaApi.get().queryCoupons(DaijiaApi.phone()));
    }

    /** The orders whose trip is over and not yet paid. */
    @Override
    public Observable<List<DJOrder>> queryUnfinishedOrders() {
        return DaijiaApi.call(DaijiaApi.get().queryUnpaidOrders(DaijiaApi.phone()));
    }

    @Override
    public Observable<List<Event>> queryEvents() {
        return DaijiaApi.call(DaijiaApi.get().queryEvents());
    }

    /** The start's label is its name, else its address. */
    @Override
    public Observable<Long> createOrder(Site start, Site end, long orderTime, double money, long couponId, String phone) {
        // Two phones go out: DaijiaApi.phone() as the booking member and phone as the passenger.
        // With no end, endLat, endLng and endAddress are sent as null, which Retrofit leaves out
        // of the form, unlike queryBudget's 0, 0; a Site with a null name and address "X" is
        // labelled "X".
        return DaijiaApi.call(DaijiaApi.get().createOrder(DaijiaApi.phone(), phone, start.latitude, start.longitude,
                start.name != null ? start.name : start.address, end == null ? null : end.latitude,
                end == null ? null : end.longitude, end == null ? null : end.name != null ? end.name : end.address,
                orderTime, money, couponId));
    }
}
