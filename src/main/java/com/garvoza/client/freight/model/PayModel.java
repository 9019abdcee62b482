/*
 * Wraps the three payment requests that PayPresenter drives: the amount to pay, starting a
 * payment, and whether the order is paid. Each is built on FreightApi.get() and passed through
 * FreightApi.io.
 */
package com.garvoza.client.freight.model;

import com.garvoza.client.base.entry.PayOrderInfo;
import com.garvoza.client.freight.api.FreightApi;
import com.garvoza.client.freight.contract.PayContract;

import rx.Observable;

public class PayModel implements PayContract.Model {

    @Override
    public Observable<PayOrderInfo> queryPayInfo(long orderId) {
        return FreightApi.io(FreightApi.get().queryPayInfo(orderId));
    }

    /**
     * The String answer is the payment data that PayPresenter hands to PayHelper according to the
     * pay type.
     */
    @Override
    public Observable<String> pay(long orderId, int payType) {
        return FreightApi.io(FreightApi.get().pay(orderId, payType));
    }

    @Override
    public Observable<Boolean> queryPayStatus(long orderId) {
        return FreightApi.io(FreightApi.get().queryPayStatus(orderId));
    }
}
