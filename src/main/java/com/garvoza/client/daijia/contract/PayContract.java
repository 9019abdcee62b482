/*
 * Declares the payment screen's roles: a view for the order's pay info, loading, errors and
 * success; a model that loads pay info, starts a payment on a channel and checks whether the order
 * is paid; and an abstract presenter joining them through BasePresenter.
 */
package com.garvoza.client.daijia.contract;

import com.garvoza.client.base.entry.PayOrderInfo;
import com.garvoza.client.lib.mvp.BasePresenter;

import rx.Observable;

public interface PayContract {

    interface PayView {
        void showToast(String msg);

        void hideLoading();

        void onPayError();

        void showOrderInfo(PayOrderInfo payOrderInfo);

        void onPaySuccess(long orderId);

        void setLoadingVisible(boolean visible);
    }

    interface Model {
        Observable<PayOrderInfo> queryPayInfo(long orderId);

        /** Answers what the channel's pay app needs (or "ok" once a sign payment is settled). */
        Observable<String> pay(long orderId, String channel);

        Observable<Boolean> checkPayStatus(long orderId);
    }

    abstract class Presenter extends BasePresenter<Model, PayView> {
    }
}
