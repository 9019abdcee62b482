/*
 * Passes the payment screen's three requests, for pay info, for starting a payment on a channel
 * and for checking paid status, straight to DaijiaApi by order id, each through DaijiaApi.call for
 * io-thread requests and main-thread answers.
 */
package com.garvoza.client.daijia.model;

import com.garvoza.client.base.entry.PayOrderInfo;
import com.garvoza.client.daijia.api.DaijiaApi;
import com.garvoza.client.daijia.contract.PayContract;

import rx.Observable;

public class PayModel implements PayContract.Model {

    @Override
    public Observable<PayOrderInfo> queryPayInfo(long orderId) {
        return DaijiaApi.call(DaijiaApi.get().queryPayInfo(orderId));
    }

    @Override
    public Observable<String> pay(long orderId, String channel) {
        return DaijiaApi.call(DaijiaApi.get().pay(orderId, channel));
    }

    @Override
    public Observable<Boolean> checkPayStatus(long orderId) {
        return DaijiaApi.call(DaijiaApi.get().checkPayStatus(orderId));
    }
}
