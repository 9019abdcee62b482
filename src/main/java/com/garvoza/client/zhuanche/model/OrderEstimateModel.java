/*
 * Serves the rating screen: it loads the order through OrderDetailApi, saves a driver for a given
 * service, and sends a score with its text.
 */
package com.garvoza.client.zhuanche.model;

import com.garvoza.client.zhuanche.api.ApiManager;
import com.garvoza.client.zhuanche.contract.OrderEstimateContract;
import com.garvoza.client.zhuanche.entry.ZCOrder;

import rx.Observable;

public class OrderEstimateModel implements OrderEstimateContract.Model {

    @Override
    public Observable<ZCOrder> queryOrder(long orderId) {
        // A new OrderDetailApi is made on every call, and nothing is cached between calls.
        return new OrderDetailApi().fetchOrderById(orderId);
    }

    @Override
    public Observable<Object> collectDriver(long employeeId, String service) {
        // The member is the ApiManager.phone() value, and service names the business the driver is
        // saved under.
        return ApiManager.request(ApiManager.getInstance().zcService.collectDriver(ApiManager.phone(), employeeId, service));
    }

    @Override
    public Observable<Object> uploadReview(long orderId, float score, String content) {
        return ApiManager.request(ApiManager.getInstance().zcService.review(orderId, score, content));
    }
}
