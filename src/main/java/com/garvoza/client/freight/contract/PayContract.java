/*
 * Sets the calls for paying an order. The model loads pay details, starts a payment of a given
 * type and asks whether the order is paid. The view shows progress, the checking state, and
 * success with the order id.
 */
package com.garvoza.client.freight.contract;

import com.garvoza.client.base.entry.PayOrderInfo;
import com.garvoza.client.lib.mvp.BasePresenter;

import rx.Observable;

public interface PayContract {

    interface PayView {
        void showToast(String msg);

        void showLoading();

        void hideLoading();

        void showPayInfo(PayOrderInfo info);

        void onPaySucceed(long orderId);

        void showPayChecking(boolean show);
    }

    interface Model {
        Observable<PayOrderInfo> queryPayInfo(long orderId);

        /** What the pay channel needs to start the payment (see FreightApi.pay). */
        Observable<String> pay(long orderId, int payType);

        Observable<Boolean> queryPayStatus(long orderId);
    }

    abstract class Presenter extends BasePresenter<Model, PayView> {
    }
}
