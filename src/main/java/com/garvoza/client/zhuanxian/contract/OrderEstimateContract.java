package com.garvoza.client.zhuanxian.contract;

import com.garvoza.client.zhuanxian.entry.ZXOrder;

public interface OrderEstimateContract {

    interface OrderEstimateView {
        void showMessage(String message);

        /** The order, or null when it cannot be loaded. */
        void showOrder(ZXOrder order);

        void showLoading();

        void hideLoading();

        void onEstimateSucceed();
    }
}
