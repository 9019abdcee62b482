/*
 * Queries one page of orders for the value FreightApi.phone() returns, passing page and rows
 * through unchanged, with the request wrapped by FreightApi.io.
 */
package com.garvoza.client.freight.model;

import com.garvoza.client.freight.api.FreightApi;
import com.garvoza.client.freight.contract.OrderHYContract;
import com.garvoza.client.freight.entry.HYOrder;
import com.garvoza.client.lib.http.Page;

import rx.Observable;

public class OrderHYModel implements OrderHYContract.Model {

    @Override
    public Observable<Page<HYOrder>> queryOrders(int page, int rows) {
        return FreightApi.io(FreightApi.get().queryOrders(FreightApi.phone(), page, rows));
    }
}
