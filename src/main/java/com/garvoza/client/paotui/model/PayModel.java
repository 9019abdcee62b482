/*
 * Serves both the payment and the finished-order contracts with one class. Every method forwards
 * to the matching PaotuiApi request and wraps it with PaotuiApi.call, so each result is fetched on
 * the io scheduler, unwrapped from EmResult and delivered to subscribers on the main thread.
 */
package com.garvoza.client.paotui.model;

import com.garvoza.client.base.entry.PayOrderInfo;
import com.garvoza.client.paotui.api.PaotuiApi;
import com.garvoza.client.paotui.contract.OrderContract;
import com.garvoza.client.paotui.contract.PayContract;
import com.garvoza.client.paotui.entry.PTOrder;

import rx.Observable;

public class PayModel implements PayContract.Model, OrderContract.Model {

    @Override
    public Observable<PayOrderInfo> queryPayInfo(long orderId) {
        return PaotuiApi.call(PaotuiApi.get().queryPayInfo(orderId));
    }

    @Override
    public Observable<String> pay(long orderId, String channel) {
        // The channel string goes to the server unchanged.
        return PaotuiApi.call(PaotuiApi.get().pay(orderId, channel));
    }

    @Override
    public Observable<Boolean> checkPayStatus(long orderId) {
        return PaotuiApi.call(PaotuiApi.get().checkPayStatus(orderId));
    }

    @Override
    public Observable<PTOrder> queryOrder(long orderId) {
        return PaotuiApi.call(PaotuiApi.get().queryOrder(orderId));
    }

    @Override
    public Observable<Object> submitReview(long orderId, float score, String content) {
        return PaotuiApi.call(PaotuiApi.get().review(orderId, score, content));
    }
}
