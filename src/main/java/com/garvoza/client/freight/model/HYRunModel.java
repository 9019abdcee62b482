/*
 * Loads a running order by id and sends a reminder for it through the gateway's freight service;
 * FreightApi.io delivers results on the main thread and turns failed answers into errors.
 */
package com.garvoza.client.freight.model;

import com.garvoza.client.freight.api.FreightApi;
import com.garvoza.client.freight.contract.HYRunningContract;
import com.garvoza.client.freight.entry.HYOrder;

import rx.Observable;

public class HYRunModel implements HYRunningContract.Model {

    @Override
    public Observable<HYOrder> queryOrder(long orderId) {
        return FreightApi.io(FreightApi.get().queryOrder(orderId));
    }

    @Override
    public Observable<Object> remindOrder(long orderId) {
        return FreightApi.io(FreightApi.get().remindOrder(orderId));
    }
}
