/*
 * Ties the finished-order screens to PayModel and OrderPresenter: the presenter asks Model for an
 * order, its fees or a review post, and answers through OrderView.
 */
package com.garvoza.client.paotui.contract;

import com.garvoza.client.base.entry.PayOrderInfo;
import com.garvoza.client.lib.mvp.BasePresenter;
import com.garvoza.client.paotui.entry.PTOrder;

import rx.Observable;

/**
 * A finished errand's summary and its rating.
 */
public interface OrderContract {

    interface OrderView {
        void showMessage(String message);

        /** Null when the order cannot be had. */
        void showOrder(PTOrder order);

        void showPayInfo(PayOrderInfo info);

        /**
         * Called once a review post succeeds; the rating screen closes itself here.
         */
        void onEstimateSuccess();
    }

    interface Model {
        Observable<PTOrder> queryOrder(long orderId);

        Observable<PayOrderInfo> queryPayInfo(long orderId);

        Observable<Object> submitReview(long orderId, float score, String content);
    }

    abstract class Presenter extends BasePresenter<Model, OrderView> {
    }
}
