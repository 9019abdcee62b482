/*
 * Supplies the running-trip screen with the order itself, the assigned driver's position, a
 * reminder request and a share link, each read by id.
 */
package com.garvoza.client.zhuanche.model;

import com.garvoza.client.zhuanche.api.ApiManager;
import com.garvoza.client.zhuanche.contract.RunningContract;
import com.garvoza.client.zhuanche.entry.ZCOrder;
import com.garvoza.client.zhuanche.entry.ZCPlace;

import rx.Observable;

public class RunningModel implements RunningContract.Model {

    @Override
    public Observable<ZCOrder> queryOrder(long orderId) {
        // Uses the same OrderDetailApi lookup as the rating and review models.
        return new OrderDetailApi().fetchOrderById(orderId);
    }

    @Override
    public Observable<ZCPlace> getEmployPlace(long employId) {
        // employId is the driver's id from the order, and the answer is a ZCPlace with lat and
        // lng.
        return ApiManager.request(ApiManager.getInstance().zcService.getEmployPlace(employId));
    }

    @Override
    public Observable<Object> remindOrder(long orderId) {
        return ApiManager.request(ApiManager.getInstance().zcService.remindOrder(orderId));
    }

    @Override
    public Observable<String> getShareUrl(long orderId) {
        // The server builds the share link for the order, and the link is returned as a plain
        // string.
        return ApiManager.request(ApiManager.getInstance().zcService.getShareUrl(orderId));
    }
}
