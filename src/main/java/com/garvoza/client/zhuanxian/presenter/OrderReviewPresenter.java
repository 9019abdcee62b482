/*
 * Backs the order detail screen with two independent loads: loadOrder fetches the order with a
 * loading indicator and passes null to the view on failure, while loadPayInfo fetches the fee
 * breakdown without one. Neither stores the order id, so each call names it.
 */
package com.garvoza.client.zhuanxian.presenter;

import com.garvoza.client.base.entry.PayOrderInfo;
import com.garvoza.client.lib.error.ApiErrorUtil;
import com.garvoza.client.lib.mvp.BasePresenter;
import com.garvoza.client.lib.subscriber.RequestSubscriber;
import com.garvoza.client.zhuanxian.contract.OrderReviewContract;
import com.garvoza.client.zhuanxian.entry.ZXOrder;
import com.garvoza.client.zhuanxian.model.OrderReviewModel;

/**
 * Loads a finished order and its fees.
 */
public class OrderReviewPresenter extends BasePresenter<OrderReviewModel, OrderReviewContract.OrderReviewView> {

    @Override
    public void onStart() {
    }

    public void loadOrder(long orderId) {
        view.showLoading();
        rxManager.add(model.queryOrder(orderId).subscribe(new RequestSubscriber<ZXOrder>() {
            @Override
            public void onNext(ZXOrder order) {
                view.hideLoading();
                view.showOrder(order);
            }

            @Override
            public void onError(Throwable e) {
                view.hideLoading();
                view.showMessage(ApiErrorUtil.getMessage(e));
                // Null follows the message so the view knows the order could not be shown.
                view.showOrder(null);
            }
        }));
    }

    public void loadPayInfo(long orderId) {
        // No loading indicator here; a failure only shows a message and leaves showPayInfo
        // uncalled.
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
