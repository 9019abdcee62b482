/*
 * Sets the calls for rating a finished order. The model loads the order and sends a score with
 * text; the view shows the order, loading, a message and success.
 */
package com.garvoza.client.freight.contract;

import com.garvoza.client.freight.entry.HYOrder;
import com.garvoza.client.lib.mvp.BasePresenter;

import rx.Observable;

public interface OrderEstimateContract {

    interface OrderEstimateView {
        void showToast(String msg);

        void showOrder(HYOrder order);

        void showLoading();

        void hideLoading();

        void onEstimateSuccess();
    }

    interface Model {
        Observable<HYOrder> queryOrder(long orderId);

        Observable<Object> submitEstimate(long orderId, float score, String content);
    }

    abstract class Presenter extends BasePresenter<Model, OrderEstimateView> {
    }
}
