/*
 * Drives the finished-order and rating screens: each method starts one request through the model,
 * keeps its subscription in rxManager and reports the outcome to the view.
 */
package com.garvoza.client.paotui.presenter;

import com.garvoza.client.base.entry.PayOrderInfo;
import com.garvoza.client.lib.error.ApiErrorUtil;
import com.garvoza.client.lib.subscriber.RequestSubscriber;
import com.garvoza.client.paotui.contract.OrderContract;
import com.garvoza.client.paotui.entry.PTOrder;

/**
 * Loads a finished errand and its fees, and rates it.
 */
public class OrderPresenter extends OrderContract.Presenter {

    @Override
    public void onStart() {
    }

    public void queryOrder(long orderId) {
        rxManager.add(model.queryOrder(orderId).subscribe(new RequestSubscriber<PTOrder>() {
            @Override
            public void onNext(PTOrder order) {
                view.showOrder(order);
            }

            @Override
            public void onError(Throwable e) {
                // After the message, a null order is passed on so the view can react;
                // OrderReviewActivity closes on it.
                view.showMessage(ApiErrorUtil.getMessage(e));
                view.showOrder(null);
            }
        }));
    }

    public void queryPayInfo(long orderId) {
        rxManager.add(model.queryPayInfo(orderId).subscribe(new RequestSubscriber<PayOrderInfo>() {
            @Override
            public void onNext(PayOrderInfo info) {
                view.showPayInfo(info);
            }

            @Override
            public void onError(Throwable e) {
                // A failed fee request only shows the message; the fee rows keep whatever they
                // held.
                view.showMessage(ApiErrorUtil.getMessage(e));
            }
        }));
    }

    public void submitReview(long orderId, float score, String content) {
        rxManager.add(model.submitReview(orderId, score, content).subscribe(new RequestSubscriber<Object>() {
            @Override
            public void onNext(Object o) {
                // Only a successful post reaches the view; the returned object itself is ignored.
                view.onEstimateSuccess();
            }

            @Override
            public void onError(Throwable e) {
                // On failure the view stays as it is, so the user can send again.
                view.showMessage(ApiErrorUtil.getMessage(e));
            }
        }));
    }
}
