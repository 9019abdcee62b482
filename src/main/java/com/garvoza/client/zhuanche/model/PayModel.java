/*
 * Runs payment for an existing order through the same zcService pay endpoints as MapZCModel, but
 * with the "pay" phase and an order id instead of "prepay" and an order group id. Each method
 * fixes one channel, except payWithChannel, which takes the channel from the caller, and
 * checkPayStatus, which asks whether the order is paid.
 */
package com.garvoza.client.zhuanche.model;

import com.garvoza.client.base.entry.PayInfo;
import com.garvoza.client.base.entry.PayOrderInfo;
import com.garvoza.client.zhuanche.api.ApiManager;
import com.garvoza.client.zhuanche.contract.PayContract;

import org.json.JSONObject;

import rx.Observable;

public class PayModel implements PayContract.Model {

    @Override
    public Observable<PayOrderInfo> getPayOrder(long orderId) {
        return ApiManager.request(ApiManager.getInstance().zcService.getPayOrder(orderId));
    }

    @Override
    public Observable<JSONObject> getOrderJson(long orderId) {
        // Uses the "wx" channel and reuses MapZCModel.TO_JSON, so both pay screens give the same
        // JSONObject shape.
        return ApiManager.request(ApiManager.getInstance().zcService.payJson("pay", "wx", orderId, ApiManager.phone())).map(MapZCModel.TO_JSON);
    }

    @Override
    public Observable<PayInfo> getPayInfo(long orderId) {
        // Uses the "alipay" channel and returns a PayInfo.
        return ApiManager.request(ApiManager.getInstance().zcService.payUrl("pay", "alipay", orderId, ApiManager.phone()));
    }

    @Override
    public Observable<String> getSdkString(long orderId, String service) {
        // Always asks for the "union" channel.
        return ApiManager.request(ApiManager.getInstance().zcService.payString("pay", "union", orderId, ApiManager.phone()));
    }

    @Override
    public Observable<String> getPayUrl(long orderId) {
        // Uses "bestpay" through the same payString endpoint as getSdkString.
        return ApiManager.request(ApiManager.getInstance().zcService.payString("pay", "bestpay", orderId, ApiManager.phone()));
    }

    @Override
    public Observable<Object> payWithChannel(long orderId, String type) {
        return ApiManager.request(ApiManager.getInstance().zcService.pay("pay", type, orderId, ApiManager.phone()));
    }

    @Override
    public Observable<Boolean> checkPayStatus(long orderId) {
        // Checks the pay status by order id alone, with no phone, so it can be polled after a pay
        // attempt.
        return ApiManager.request(ApiManager.getInstance().zcService.checkPayStatus(orderId));
    }
}
