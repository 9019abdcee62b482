/*
 * Pages the member's private-car orders from the server for the order list.
 */
package com.garvoza.client.zhuanche.model;

import com.garvoza.client.lib.http.Page;
import com.garvoza.client.zhuanche.api.ApiManager;
import com.garvoza.client.zhuanche.contract.OrderZCContract;
import com.garvoza.client.zhuanche.entry.ZCOrder;

import rx.Observable;

public class OrderZCModel implements OrderZCContract.Model {

    @Override
    public Observable<Page<ZCOrder>> queryOrders(int page, int rows) {
        // page and rows are passed straight to the server, so numbering and the page size follow
        // the server's rules.
        return ApiManager.request(ApiManager.getInstance().zcService.queryOrders(ApiManager.phone(), page, rows));
    }
}
