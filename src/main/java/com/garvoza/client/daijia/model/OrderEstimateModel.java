/*
 * Loads an order and posts its score and text as a review, both through DaijiaApi.call, which runs
 * the request on the io scheduler and delivers the unwrapped answer on the main thread.
 */
package com.garvoza.client.daijia.model;

import com.garvoza.client.daijia.api.DaijiaApi;
import com.garvoza.client.daijia.contract.OrderEstimateContract;
import com.garvoza.client.daijia.entry.DJOrder;

import rx.Observable;

public class OrderEstimateModel implements OrderEstimateContract.Model {

    @Override
    public Observable<DJOrder> queryOrder(long orderId) {
        return DaijiaApi.call(DaijiaApi.get().queryOrder(orderId));
    }

    @Override
    public Observable<Object> submitReview(long orderId, float score, String content) {
        return DaijiaApi.call(DaijiaApi.get().review(orderId, score, content));
    }
}
