/*
 * Backs the rating screen: loadOrder fetches the order and remembers its id, and submitEstimate
 * sends the stars and text for that id. loadOrder must run first, or the review goes to order id
 * 0. Each call shows the loading view and hides it on success and on error alike.
 */
package com.garvoza.client.zhuanxian.presenter;

import com.garvoza.client.lib.error.ApiErrorUtil;
import com.garvoza.client.lib.mvp.BasePresenter;
import com.garvoza.client.lib.subscriber.RequestSubscriber;
import com.garvoza.client.zhuanxian.contract.OrderEstimateContract;
import com.garvoza.client.zhuanxian.entry.ZXOrder;
import com.garvoza.client.zhuanxian.model.OrderEstimateModel;

/**
 * Loads the order to rate and sends its rating.
 */
public class OrderEstimatePresenter extends BasePresenter<OrderEstimateModel, OrderEstimateContract.OrderEstimateView> {

    private long orderId;

    @Override
    public void onStart() {
    }

    public void loadOrder(long orderId) {
        this.orderId = orderId;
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
                // After the error message the view receives null, its cue that the order could not
                // be loaded.
                view.showOrder(null);
            }
        }));
    }

    public void submitEstimate(float starMark, String content) {
        view.showLoading();
        // Uses the id saved by the last loadOrder, not one passed in.
        rxManager.add(model.review(orderId, starMark, content).subscribe(new RequestSubscriber<Object>() {
            @Override
            public void onNext(Object o) {
                view.hideLoading();
                view.onEstimateSucceed();
            }

            @Override
            public void onError(Throwable e) {
                view.hideLoading();
                // onEstimateSucceed is not called on failure; only the message is shown.
                view.showMessage(ApiErrorUtil.getMessage(e));
            }
        }));
    }
}
