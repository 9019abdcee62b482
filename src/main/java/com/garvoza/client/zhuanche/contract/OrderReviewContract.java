/*
 * Ties the finished-order screen together. The model loads the order and its fee details and can
 * save the driver for a service; the view shows both, with loading and messages.
 */
package com.garvoza.client.zhuanche.contract;

import com.garvoza.client.base.entry.PayOrderInfo;
import com.garvoza.client.lib.mvp.BasePresenter;
import com.garvoza.client.zhuanche.entry.ZCOrder;

import rx.Observable;

public interface OrderReviewContract {

    interface View {
        void showMessage(String message);

        void showLoading();

        void dismissLoading();

        void showOrder(ZCOrder order);

        void showPayInfo(PayOrderInfo payOrderInfo);
    }

    interface Model {
        Observable<ZCOrder> queryOrder(long orderId);

        Observable<Object> collectDriver(long employeeId, String service);

        Observable<PayOrderInfo> queryPayInfo(long orderId);
    }

    abstract class Presenter extends BasePresenter<Model, View> {
    }
}
