/*
 * Loads one order and, separately, its payment details for the order review screen. The two
 * requests share no state and run independently, so either may answer first. Only queryOrder shows
 * and hides the loading indicator.
 */
package com.garvoza.client.daijia.presenter;

import com.garvoza.client.base.entry.PayOrderInfo;
import com.garvoza.client.daijia.contract.OrderReviewContract;
import com.garvoza.client.daijia.entry.DJOrder;
import com.garvoza.client.lib.error.ApiErrorUtil;
import com.garvoza.client.lib.subscriber.RequestSubscriber;

public class OrderReviewPresenter extends OrderReviewContract.Presenter {

    @Override
    public void onStart() {
    }

    public void queryOrder(long orderId) {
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
                // A failed load still calls showOrder, passing null, after the message.
                view.showOrder(null);
            }
        }));
    }

    /**
     * Runs without the loading indicator; on failure only the message is shown and showPayInfo is
     * not called.
     */
    public void queryPayInfo(long orderId) {
        rxManager.add(model.queryPayInfo(orderId).subscribe(new RequestSubscriber<PayOrderInfo>() {
            @Override
            public void onNext(PayOrderInfo info) {
                view.showPayInfo(info);
            }

            @Override
            public void onError(Throwable e) {
                view.showMessage(ApiErrorUtil.getMessage(e));
            }
        }));
    }
}
