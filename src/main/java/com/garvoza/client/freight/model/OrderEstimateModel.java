/*
 * Loads an order and posts its rating through FreightApi, each request wrapped by FreightApi.io.
 */
package com.garvoza.client.freight.model;

import com.garvoza.client.freight.api.FreightApi;
import com.garvoza.client.freight.contract.OrderEstimateContract;
import com.garvoza.client.freight.entry.HYOrder;

import rx.Observable;

public class OrderEstimateModel implements OrderEstimateContract.Model {

    @Override
    public Observable<HYOrder> queryOrder(long orderId) {
        return FreightApi.io(FreightApi.get().queryOrder(orderId));
    }

    /**
     * The score and content are sent with rateOrder, and the answer is typed Object.
     */
    @Override
    public Observable<Object> submitEstimate(long orderId, float score, String content) {
        return FreightApi.io(FreightApi.get().rateOrder(orderId, score, content));
    }
}
