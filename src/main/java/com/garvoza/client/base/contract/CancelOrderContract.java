/*
 * Contract for cancelling an order. The model cancels by order type, id and reason; the view shows
 * a message or a loading state.
 */
package com.garvoza.client.base.contract;

import com.garvoza.client.lib.mvp.BasePresenter;

import rx.Observable;

public interface CancelOrderContract {

    interface CancelOrderView {
        void showToast(String message);

        void showLoading();

        void hideLoading();
    }

    interface Model {
        Observable<Object> cancelOrder(int orderType, long orderId, String reason);
    }

    abstract class Presenter extends BasePresenter<Model, CancelOrderView> {
    }
}
