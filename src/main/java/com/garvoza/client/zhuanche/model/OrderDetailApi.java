package com.garvoza.client.zhuanche.model;

import c.c_2;

import com.garvoza.client.base.BaseConfig;
import com.garvoza.client.lib.http.RxSchedulers;
import com.garvoza.client.zhuanche.api.ApiManager;
import com.garvoza.client.zhuanche.entry.ZCOrder;

public class OrderDetailApi {

    public c_2<ZCOrder> fetchOrderById(long orderId) {
        String url = BaseConfig.zhuanCheUrl + "/api/orders/v4up/findByOrderIdV4up?";
        return ApiManager.getInstance().zcService.queryOrderById(
                orderId, BaseConfig.appSecret, url.split("://")[1]
        ).b(c.g.a_2.c()).a(RxSchedulers.sTransformer()).a(c.a.b.a_2.a());
    }
}
