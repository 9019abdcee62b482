/*
 * Fetches one page of the signed-in member's orders, identified by the decrypted stored phone,
 * through DaijiaApi.call so the request runs off the main thread and answers on it.
 */
package com.garvoza.client.daijia.model;

import com.garvoza.client.daijia.api.DaijiaApi;
import com.garvoza.client.daijia.contract.OrderDJContract;
import com.garvoza.client.daijia.entry.DJOrder;
import com.garvoza.client.lib.http.Page;

import rx.Observable;

public class OrderDJModel implements OrderDJContract.Model {

    @Override
    public Observable<Page<DJOrder>> queryOrders(int page, int rows) {
        return DaijiaApi.call(DaijiaApi.get().queryOrders(DaijiaApi.phone(), page, rows));
    }
}
