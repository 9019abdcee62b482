package com.garvoza.client.daijia.model;

import com.garvoza.client.base.BaseConfig;
import com.garvoza.client.base.cache.crypto.CryptUtil;
import com.garvoza.client.daijia.api.DaijiaApi;
import com.garvoza.client.daijia.contract.OrderDJContract;
import com.garvoza.client.daijia.entry.DJOrder;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.http.HttpClient;
import com.garvoza.client.lib.http.Page;
import com.garvoza.client.lib.http.RxSchedulers;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderDJModel implements OrderDJContract.Model {

    @Override
    public Observable<Page<DJOrder>> queryOrders(int page, int rows) {
        String phone = CryptUtil.decrypt(App.getPreferences().getString("phone", null), CryptUtil.KEY);
        return HttpClient.getInstance().createApi(BaseConfig.gatewayUrl, DaijiaApi.class).queryOrders(phone, page, rows)
                .subscribeOn(Schedulers.io()).compose(RxSchedulers.<Page<DJOrder>>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
