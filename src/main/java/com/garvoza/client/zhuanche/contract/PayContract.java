/*
 * Ties the private-car settlement screen together. The model loads the fees, fetches a payment
 * answer in the form each channel needs and checks whether the order is paid. The view shows the
 * fees, progress and the final success.
 */
package com.garvoza.client.zhuanche.contract;

import com.garvoza.client.base.entry.PayInfo;
import com.garvoza.client.base.entry.PayOrderInfo;
import com.garvoza.client.lib.mvp.BasePresenter;

import org.json.JSONObject;

import rx.Observable;

public interface PayContract {

    interface View {
        void showMessage(String message);

        void showLoading();

        void dismissLoading();

        void showPayInfo(PayOrderInfo payInfo);

        void onPaySuccess(long orderId);

        /**
         * Shows or hides the progress displayed while payment is being checked.
         */
        void toggleCheckLoading(boolean show);
    }

    interface Model {
        Observable<PayOrderInfo> getPayOrder(long orderId);

        Observable<JSONObject> getOrderJson(long orderId);

        Observable<PayInfo> getPayInfo(long orderId);

        /**
         * Returns the SDK string for the named service.
         */
        Observable<String> getSdkString(long orderId, String service);

        Observable<String> getPayUrl(long orderId);

        /** Pays from the member's balance or signs for the order ("balance", "sign"). */
        Observable<Object> payWithChannel(long orderId, String type);

        Observable<Boolean> checkPayStatus(long orderId);
    }

    abstract class Presenter extends BasePresenter<Model, View> {
    }
}
