/*
 * Loads an order and its pay info by order id, each through DaijiaApi.call, so the request runs on
 * the io scheduler and the unwrapped data arrives on the main thread.
 */
package com.garvoza.client.daijia.model;

import com.garvoza.client.base.entry.PayOrderInfo;
import com.garvoza.client.daijia.api.DaijiaApi;
import com.garvoza.client.daijia.contract.OrderReviewContract;
import com.garvoza.client.daijia.entry.DJOrder;

import rx.Observable;

public class OrderReviewModel implements OrderReviewContract.Model {

    @Override
    public Observable<DJOrder> queryOrder(long orderId) {
        return DaijiaApi.call(DaijiaApi.get().queryOrder(orderId));
    }

    @Override
    public Observable<PayOrderInfo> queryPayInfo(long orderId) {
        return DaijiaApi.call(DaijiaApi.get().queryPayInfo(orderId));
    }
}
