/*
 * Loads an order for display, remembering its id, and submits the score and text for that id. Both
 * requests show loading while they run and hide it on either outcome.
 */
package com.garvoza.client.freight.presenter;

import com.garvoza.client.freight.contract.OrderEstimateContract;
import com.garvoza.client.lib.error.ApiErrorUtil;

/**
 * Rating a finished order: the order loaded by loadOrder is the one rated.
 */
public class OrderEstimatePresenter extends OrderEstimateContract.Presenter {

    private long orderId;

    @Override
    public void onStart() {
    }

    public void loadOrder(long orderId) {
        // Stored before the request, so submitEstimate uses this id even when the load fails;
        // loadOrder must be called first.
        this.orderId = orderId;
        view.showLoading();
        rxManager.add(model.queryOrder(orderId).subscribe(order -> {
            view.hideLoading();
            view.showOrder(order);
        }, e -> {
            view.hideLoading();
            view.showToast(ApiErrorUtil.getMessage(e));
            view.showOrder(null);
        }));
    }

    public void submitEstimate(float score, String content) {
        view.showLoading();
        rxManager.add(model.submitEstimate(orderId, score, content).subscribe(o -> {
            view.hideLoading();
            view.onEstimateSuccess();
        }, e -> {
            view.hideLoading();
            view.showToast(ApiErrorUtil.getMessage(e));
        }));
    }
}
