package com.garvoza.client.paotui.contract;

import com.garvoza.client.base.entry.PayOrderInfo;
import com.garvoza.client.lib.mvp.BasePresenter;

import rx.Observable;

public interface PayContract {

    interface PayView {
        void showToast(String msg);

        void hideLoading();

        void onPayFailure();

        /** Null when the order's fees cannot be had. */
        void showPayInfo(PayOrderInfo payOrderInfo);

        void onSettlementComplete(long orderId);

        void showPayResultLoading(boolean isShow);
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
