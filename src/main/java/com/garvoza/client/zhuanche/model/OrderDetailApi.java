/*
 * Fetches one order by id through the shared API service, sending the app secret and the endpoint
 * URL without its scheme; the call runs on the IO scheduler, goes through the shared transformer
 * and delivers on the main thread.
 */
package com.garvoza.client.zhuanche.model;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import com.garvoza.client.base.BaseConfig;
import com.garvoza.client.lib.http.RxSchedulers;
import com.garvoza.client.zhuanche.api.ApiManager;
import com.garvoza.client.zhuanche.entry.ZCOrder;

public class OrderDetailApi {

    public Observable<ZCOrder> fetchOrderById(long orderId) {
        String url = BaseConfig.zhuanCheUrl + "/api/orders/v4up/findByOrderIdV4up?";
        return ApiManager.getInstance().zcService.queryOrderById(
                orderId, BaseConfig.appSecret, url.split("://")[1]
        ).subscribeOn(Schedulers.io()).compose(RxSchedulers.<ZCOrder>sTransformer()).observeOn(AndroidSchedulers.mainThread());
    }
}
