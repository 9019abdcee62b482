/*
 * Fulfils the freight model by calling the gateway's freight service. It serializes the points or
 * the whole request to JSON, adds the signed-in member's phone where a call needs it, and delivers
 * results on the main thread through FreightApi.io.
 */
package com.garvoza.client.freight.model;

import com.garvoza.client.base.entry.Budget;
import com.garvoza.client.base.entry.Coupon2;
import com.garvoza.client.freight.api.FreightApi;
import com.garvoza.client.freight.contract.FreightContract;
import com.garvoza.client.freight.entry.FreRequest;
import com.garvoza.client.freight.entry.WayPoint;
import com.garvoza.client.lib.http.GsonUtil;

import java.util.List;

import rx.Observable;

public class FreightModelImpl implements FreightContract.Model {

    @Override
    public Observable<Budget> queryBudget(long typeId, List<WayPoint> points) {
        // The points go as one JSON query parameter, in list order.
        return FreightApi.io(FreightApi.get().queryBudget(typeId, GsonUtil.toJson(points)));
    }

    @Override
    public Observable<List<Coupon2>> queryCoupons() {
        return FreightApi.io(FreightApi.get().queryCoupons(FreightApi.phone()));
    }

    @Override
    public Observable<Long> createOrder(FreRequest request) {
        return FreightApi.io(FreightApi.get().createOrder(FreightApi.phone(), GsonUtil.toJson(request)));
    }
}
