/*
 * Loads an order and its payment information as two separate requests, which the view may make in
 * either order. Only the order load shows a loading state.
 */
package com.garvoza.client.freight.presenter;

import com.garvoza.client.freight.contract.OrderReviewContract;
import com.garvoza.client.lib.error.ApiErrorUtil;

/**
 * A finished order and its fees.
 */
public class OrderReviewPresenter extends OrderReviewContract.Presenter {

    @Override
    public void onStart() {
    }

    public void queryOrder(long orderId) {
        view.showLoading();
        rxManager.add(model.queryOrder(orderId).subscribe(order -> {
            view.hideLoading();
            view.showOrder(order);
        }, e -> {
            view.hideLoading();
            view.showToast(ApiErrorUtil.getMessage(e));
            // A failed load still calls showOrder, with null, after the message.
            view.showOrder(null);
        }));
    }

    public void queryPayInfo(long orderId) {
        rxManager.add(model.queryPayInfo(orderId).subscribe(view::showPayInfo,
                e -> view.showToast(ApiErrorUtil.getMessage(e))));
    }
}
