/*
 * Callbacks the pay presenter drives: fee display, load failure, toasts, success, and the dialog
 * shown while a payment is being confirmed.
 */
package com.garvoza.client.zhuanxian.contract;

import com.garvoza.client.base.entry.PayOrderInfo;

public interface PayContract {

    interface PayView {
        void showToast(String message);

        void hideLoading();

        void showLoadFailed();

        void showPayInfo(PayOrderInfo payOrderInfo);

        void onPaySuccess(long orderId);

        void showCheckDialog(boolean show);
    }
}
