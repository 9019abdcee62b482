/*
 * The member is identified by the phone from UsualSiteModel.phone(). Requests run on an io thread
 * and replies pass through RxSchedulers.sTransformer. Results reach subscribers on the main
 * thread, so a presenter can update its view directly.
 */
package com.garvoza.client.base.model;

import com.garvoza.client.base.api.ApiManager;
import com.garvoza.client.base.contract.AllOrderContract;
import com.garvoza.client.base.entry.AllOrders;
import com.garvoza.client.lib.http.Page;
import com.garvoza.client.lib.http.RxSchedulers;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The signed-in member's orders of every service on the server, a page at a time.
 */
public class AllOrdersModel implements AllOrderContract.Model {

    @Override
    public Observable<Page<AllOrders>> loadOrders(int pageNum, int pageSize) {
        // pageNum and pageSize are passed through unchanged; page counting is left to the server
        // and the caller.
        return ApiManager.baseService().loadOrders(UsualSiteModel.phone(), pageNum, pageSize).subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<Page<AllOrders>>sTransformer()).observeOn(AndroidSchedulers.mainThread());
    }
}
