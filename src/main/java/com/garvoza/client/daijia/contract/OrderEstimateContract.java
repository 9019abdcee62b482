/*
 * Declares the rating screen's roles: a view told of the order, of loading, of messages and of a
 * successful rating; a model that loads the order and submits a score with text; and an abstract
 * presenter joining them through BasePresenter.
 */
package com.garvoza.client.daijia.contract;

import com.garvoza.client.daijia.entry.DJOrder;
import com.garvoza.client.lib.mvp.BasePresenter;

import rx.Observable;

public interface OrderEstimateContract {

    interface OrderEstimateView {
        void showMessage(String message);

        void showOrder(DJOrder order);

        void showLoading();

        void hideLoading();

        void onEstimateSuccess();
    }

    interface Model {
        Observable<DJOrder> queryOrder(long orderId);

        Observable<Object> submitReview(long orderId, float score, String content);
    }

    abstract class Presenter extends BasePresenter<Model, OrderEstimateView> {
    }
}
