/*
 * Ties the trip-rating screen together. The model loads the order, can save its driver for a
 * service and uploads a score with text; the view reports progress and success.
 */
package com.garvoza.client.zhuanche.contract;

import com.garvoza.client.lib.mvp.BasePresenter;
import com.garvoza.client.zhuanche.entry.ZCOrder;

import rx.Observable;

public interface OrderEstimateContract {

    interface OrderEstimateView {
        void showToast(String msg);

        void showOrder(ZCOrder order);

        void showLoading();

        void hideLoading();

        void onEstimateSuccess();
    }

    interface Model {
        Observable<ZCOrder> queryOrder(long orderId);

        Observable<Object> collectDriver(long employeeId, String service);

        Observable<Object> uploadReview(long orderId, float score, String content);
    }

    abstract class Presenter extends BasePresenter<Model, OrderEstimateView> {
    }
}
