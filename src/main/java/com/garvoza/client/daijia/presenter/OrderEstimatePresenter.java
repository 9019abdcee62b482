/*
 * Loads one order for the rating screen, then sends a score and review for it. queryOrder must
 * come first, since it stores the order id that submitReview sends; before any load that id is 0.
 * Both requests show the loading state and hide it on success and on failure.
 */
package com.garvoza.client.daijia.presenter;

import com.garvoza.client.daijia.contract.OrderEstimateContract;
import com.garvoza.client.daijia.entry.DJOrder;
import com.garvoza.client.lib.error.ApiErrorUtil;
import com.garvoza.client.lib.subscriber.RequestSubscriber;

/**
 * Rates the order it loaded.
 */
public class OrderEstimatePresenter extends OrderEstimateContract.Presenter {

    /**
     * Written by queryOrder and read by submitReview.
     */
    private long orderId;

    @Override
    public void onStart() {
    }

    public void queryOrder(long orderId) {
        this.orderId = orderId;
        view.showLoading();
        rxManager.add(model.queryOrder(orderId).subscribe(new RequestSubscriber<DJOrder>() {
            @Override
            public void onNext(DJOrder order) {
                view.hideLoading();
                view.showOrder(order);
            }

            @Override
            public void onError(Throwable e) {
                view.hideLoading();
                view.showMessage(ApiErrorUtil.getMessage(e));
                // After the message the view also gets a null order, so the screen is told that
                // nothing loaded.
                view.showOrder(null);
            }
        }));
    }

    public void submitReview(float score, String review) {
        view.showLoading();
        // The response body is ignored; any successful answer counts as a saved review.
        rxManager.add(model.submitReview(orderId, score, review).subscribe(new RequestSubscriber<Object>() {
            @Override
            public void onNext(Object o) {
                view.hideLoading();
                view.onEstimateSuccess();
            }

            @Override
            public void onError(Throwable e) {
                view.hideLoading();
                view.showMessage(ApiErrorUtil.getMessage(e));
            }
        }));
    }
}
