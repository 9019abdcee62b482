/*
 * Sets the calls for viewing a placed order. The model loads the order and its pay details by id,
 * and the view shows each one, along with loading and messages.
 */
package com.garvoza.client.freight.contract;

import com.garvoza.client.base.entry.PayOrderInfo;
import com.garvoza.client.freight.entry.HYOrder;
import com.garvoza.client.lib.mvp.BasePresenter;

import rx.Observable;

public interface OrderReviewContract {

    interface OrderReviewView {
        void showToast(String msg);

        void showOrder(HYOrder order);

        void showPayInfo(PayOrderInfo info);

        void showLoading();

        void hideLoading();
    }

    interface Model {
        Observable<HYOrder> queryOrder(long orderId);

        Observable<PayOrderInfo> queryPayInfo(long orderId);
    }

    abstract class Presenter extends BasePresenter<Model, OrderReviewView> {
    }
}
