/*
 * Declares the review screen's roles: a view that shows the order, its pay info, messages and
 * loading; a model that loads the order and its pay info by id; and an abstract presenter joining
 * them through BasePresenter.
 */
package com.garvoza.client.daijia.contract;

import com.garvoza.client.base.entry.PayOrderInfo;
import com.garvoza.client.daijia.entry.DJOrder;
import com.garvoza.client.lib.mvp.BasePresenter;

import rx.Observable;

public interface OrderReviewContract {

    interface OrderReviewView {
        void showMessage(String message);

        void showOrder(DJOrder order);

        void showLoading();

        void hideLoading();

        void showPayInfo(PayOrderInfo info);
    }

    interface Model {
        Observable<DJOrder> queryOrder(long orderId);

        Observable<PayOrderInfo> queryPayInfo(long orderId);
    }

    abstract class Presenter extends BasePresenter<Model, OrderReviewView> {
    }
}
