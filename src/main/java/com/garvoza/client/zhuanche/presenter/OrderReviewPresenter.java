/*
 * Backs the order review screen. loadOrder fetches an order and keeps its driver's employee id,
 * which collectDriver later sends to add that driver to favourites. loadPayInfo fetches payment
 * details for an order group. Both fetches are bracketed by showLoading and dismissLoading, and on
 * failure the view gets a message plus null in place of the missing data.
 */
package com.garvoza.client.zhuanche.presenter;

import rx.Subscriber;

import com.garvoza.client.base.entry.PayOrderInfo;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.error.ApiErrorUtil;
import com.garvoza.client.lib.subscriber.RequestSubscriber;
import com.garvoza.client.zhuanche.R;
import com.garvoza.client.zhuanche.contract.OrderReviewContract;
import com.garvoza.client.zhuanche.entry.ZCOrder;

public class OrderReviewPresenter extends OrderReviewContract.Presenter {

    private long employeeId;

    @Override
    public void onStart() {

    }

    /**
     * 加载订单信息
     *
     * @param orderId 订单id
     */
    public void loadOrder(long orderId) {
        view.showLoading();
        // On success the order goes to the view as returned, null included, and only a non-null
        // order updates employeeId.
        rxManager.add(model.queryOrder(orderId).subscribe(new RequestSubscriber<ZCOrder>() {
            @Override
            public void onError(Throwable e) {
                view.dismissLoading();
                view.showMessage(ApiErrorUtil.getMessage(e));
                view.showOrder(null);
            }

            @Override
            public void onNext(ZCOrder order) {
                handleOrder(order);
            }

            private void handleOrder(ZCOrder order) {
                view.dismissLoading();
                view.showOrder(order);
                if (order != null) {
                    // Kept only from a non-null order. collectDriver sends 0 until an order has
                    // loaded.
                    employeeId = order.employId;
                }
            }
        }));
    }

    /**
     * 收藏该订单的司机
     */
    public void collectDriver() {
        // Shows no loading indicator and does nothing on completion; only the success or error
        // message reaches the view. The id sent is the one from the last loaded order.
        rxManager.add(model.collectDriver(employeeId, "zhuanche").subscribe(new Subscriber<Object>() {
            @Override
            public void onError(Throwable e) {
                view.showMessage(ApiErrorUtil.getMessage(e));
            }

            @Override
            public void onCompleted() {
                //do nothing
            }

            @Override
            public void onNext(Object o) {
                view.showMessage(App.getResString(R.string.base_collect_succeed));
            }
        }));
    }

    /**
     * 获取订单支付信息
     *
     * @param orderGroupId 订单组id
     */
    public void loadPayInfo(long orderGroupId) {
        view.showLoading();
        rxManager.add(model.queryPayInfo(orderGroupId).subscribe(new RequestSubscriber<PayOrderInfo>() {
            @Override
            public void onError(Throwable e) {
                view.dismissLoading();
                view.showMessage(ApiErrorUtil.getMessage(e));
                view.showPayInfo(null);
            }

            @Override
            public void onNext(PayOrderInfo payOrderInfo) {
                handlePayInfo(payOrderInfo);
            }

            private void handlePayInfo(PayOrderInfo payOrderInfo) {
                view.dismissLoading();
                // The pay info is passed to the view as returned, null included.
                view.showPayInfo(payOrderInfo);
            }
        }));
    }
}
