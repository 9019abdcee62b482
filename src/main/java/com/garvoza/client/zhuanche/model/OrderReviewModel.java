/*
 * Serves the order review screen: it loads the order through OrderDetailApi, saves its driver, and
 * reads the order's pay record from getPayOrder.
 */
package com.garvoza.client.zhuanche.model;

import com.garvoza.client.base.entry.PayOrderInfo;
import com.garvoza.client.zhuanche.api.ApiManager;
import com.garvoza.client.zhuanche.contract.OrderReviewContract;
import com.garvoza.client.zhuanche.entry.ZCOrder;

import rx.Observable;

public class OrderReviewModel implements OrderReviewContract.Model {

    @Override
    public Observable<ZCOrder> queryOrder(long orderId) {
        // Delegates to OrderDetailApi in the same way as OrderEstimateModel and RunningModel.
        return new OrderDetailApi().fetchOrderById(orderId);
    }

    @Override
    public Observable<Object> collectDriver(long employeeId, String service) {
        return ApiManager.request(ApiManager.getInstance().zcService.collectDriver(ApiManager.phone(), employeeId, service));
    }

    @Override
    public Observable<PayOrderInfo> queryPayInfo(long orderId) {
        // Uses the same getPayOrder endpoint as PayModel.getPayOrder.
        return ApiManager.request(ApiManager.getInstance().zcService.getPayOrder(orderId));
    }
}
