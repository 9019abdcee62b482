/*
 * Keeps the order that queryOrder loaded in order, and the other two actions read it.
 * collectDriver and uploadReview return without doing anything until a load has succeeded, because
 * each needs the driver's id or the order's id. Each request is added to rxManager, and its result
 * goes to the view as a loading change, a toast or a callback.
 */
package com.garvoza.client.zhuanche.presenter;

import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.error.ApiErrorUtil;
import com.garvoza.client.lib.subscriber.RequestSubscriber;
import com.garvoza.client.zhuanche.R;
import com.garvoza.client.zhuanche.contract.OrderEstimateContract;
import com.garvoza.client.zhuanche.entry.ZCOrder;

/**
 * Rates a finished order: loads it, saves its driver as a favourite and sends the rating.
 */
public class OrderEstimatePresenter extends OrderEstimateContract.Presenter {

    /**
     * order stays null until queryOrder succeeds, and a failed load does not clear an earlier
     * order.
     */
    private ZCOrder order;

    @Override
    public void onStart() {
    }

    public void queryOrder(long orderId) {
        view.showLoading();
        rxManager.add(model.queryOrder(orderId).subscribe(new RequestSubscriber<ZCOrder>() {
            @Override
            public void onNext(ZCOrder loaded) {
                // The order is stored before the view is told, so a tap made during showOrder
                // already finds it.
                order = loaded;
                view.hideLoading();
                view.showOrder(loaded);
            }

            @Override
            public void onError(Throwable e) {
                view.hideLoading();
                view.showToast(ApiErrorUtil.getMessage(e));
                // The view gets null on failure, so it has to handle having no order.
                view.showOrder(null);
            }
        }));
    }

    /**
     * Saves the order's driver under the fixed service "zhuanche" and shows no loading indicator.
     */
    public void collectDriver() {
        if (order == null) {
            return;
        }
        rxManager.add(model.collectDriver(order.employId, "zhuanche").subscribe(new RequestSubscriber<Object>() {
            @Override
            public void onNext(Object o) {
                view.showToast(App.getResString(R.string.base_collect_succeed));
            }

            @Override
            public void onError(Throwable e) {
                view.showToast(ApiErrorUtil.getMessage(e));
            }
        }));
    }

    /**
     * stars and remark are sent as given, and any range for the score is left to the view and the
     * server.
     */
    public void uploadReview(float stars, String remark) {
        if (order == null) {
            return;
        }
        view.showLoading();
        rxManager.add(model.uploadReview(order.id, stars, remark).subscribe(new RequestSubscriber<Object>() {
            @Override
            public void onNext(Object o) {
                view.hideLoading();
                // The view is told of success only after the loading indicator is hidden.
                view.onEstimateSuccess();
            }

            @Override
            public void onError(Throwable e) {
                view.hideLoading();
                view.showToast(ApiErrorUtil.getMessage(e));
            }
        }));
    }
}
