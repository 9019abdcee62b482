/*
 * Loads an order and its payment details as two separate requests through FreightApi, each wrapped
 * by FreightApi.io. OrderEstimateModel and PayModel make the same queryOrder and queryPayInfo
 * calls.
 */
package com.garvoza.client.freight.model;

import com.garvoza.client.base.entry.PayOrderInfo;
import com.garvoza.client.freight.api.FreightApi;
import com.garvoza.client.freight.contract.OrderReviewContract;
import com.garvoza.client.freight.entry.HYOrder;

import rx.Observable;

public class OrderReviewModel implements OrderReviewContract.Model {

    @Override
    public Observable<HYOrder> queryOrder(long orderId) {
        return FreightApi.io(FreightApi.get().queryOrder(orderId));
    }

    @Override
    public Observable<PayOrderInfo> queryPayInfo(long orderId) {
        return FreightApi.io(FreightApi.get().queryPayInfo(orderId));
    }
}
