/*
 * Serves the running-order presenter by wrapping three DaijiaApi requests, keyed by order id or
 * employId, in DaijiaApi.call, so each runs on the io scheduler and answers on the main thread
 * with the unwrapped data.
 */
package com.garvoza.client.daijia.model;

import com.garvoza.client.base.entry.Driver;
import com.garvoza.client.daijia.api.DaijiaApi;
import com.garvoza.client.daijia.contract.DJRunningContract;
import com.garvoza.client.daijia.entry.DJOrder;

import rx.Observable;

public class DJRunModel implements DJRunningContract.Model {

    @Override
    public Observable<DJOrder> queryOrder(long orderId) {
        return DaijiaApi.call(DaijiaApi.get().queryOrder(orderId));
    }

    @Override
    public Observable<Driver> queryDriverPlace(long employId) {
        return DaijiaApi.call(DaijiaApi.get().queryDriverPlace(employId));
    }

    @Override
    public Observable<Object> remindOrder(long orderId) {
        return DaijiaApi.call(DaijiaApi.get().remindOrder(orderId));
    }
}
