package com.garvoza.client.base.model;

import com.garvoza.client.base.api.ApiManager;
import com.garvoza.client.base.contract.CancelOrderContract;
import com.garvoza.client.lib.http.RxSchedulers;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CancelOrderModel implements CancelOrderContract.Model {

    /** The service of each order type the cancel screen is opened with. */
    private static final String[] SERVICES = {null, "daijia", "zhuanche", "paotui", "freight", "zhuanxian"};

    /** Null for an order type no service has. */
    @Override
    public Observable<Object> cancelOrder(int orderType, long orderId, String reason) {
        if (orderType < 1 || orderType >= SERVICES.length) {
            return null;
        }
        return ApiManager.baseService().cancelOrder(SERVICES[orderType], orderId, reason).subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<Object>sTransformer()).observeOn(AndroidSchedulers.mainThread());
    }
}
