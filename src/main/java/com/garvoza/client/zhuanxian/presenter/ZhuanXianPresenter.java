/*
 * Connects the line-booking screen to its model. Each call asks the model for a request,
 * subscribes with a RequestSubscriber and registers the subscription with the inherited rxManager.
 * A quote goes to the view's showQuote and a created order's id to onOrderCreated. Any failure
 * becomes a toast with ApiErrorUtil's message. The two requests are independent, so placeOrder
 * does not rely on an earlier queryPrice.
 */
package com.garvoza.client.zhuanxian.presenter;

import com.garvoza.client.lib.error.ApiErrorUtil;
import com.garvoza.client.lib.mvp.BasePresenter;
import com.garvoza.client.lib.subscriber.RequestSubscriber;
import com.garvoza.client.zhuanxian.contract.ZhuanXianContract;
import com.garvoza.client.zhuanxian.entry.ZXOrder;
import com.garvoza.client.zhuanxian.entry.ZXQuote;
import com.garvoza.client.zhuanxian.model.ZhuanXianModel;

/**
 * Prices a booking on a line and places it.
 */
public class ZhuanXianPresenter extends BasePresenter<ZhuanXianModel, ZhuanXianContract.ZhuanXianView> {

    /**
     * Nothing is requested on start; requests run only when queryPrice or placeOrder is called.
     */
    @Override
    public void onStart() {
    }

    public void queryPrice(long lineId, String zxType, int seats, long time) {
        rxManager.add(model.queryPrice(lineId, zxType, seats, time).subscribe(new RequestSubscriber<ZXQuote>() {
            @Override
            public void onNext(ZXQuote quote) {
                view.showQuote(quote);
            }

            @Override
            public void onError(Throwable e) {
                view.showToast(ApiErrorUtil.getMessage(e));
            }
        }));
    }

    public void placeOrder(long lineId, String zxType, int seats, long time, String name, String phone) {
        rxManager.add(model.createOrder(lineId, zxType, seats, time, name, phone).subscribe(new RequestSubscriber<ZXOrder>() {
            @Override
            public void onNext(ZXOrder order) {
                // Only the id reaches the view; the rest of the created order stops here.
                view.onOrderCreated(order.orderId);
            }

            @Override
            public void onError(Throwable e) {
                view.showToast(ApiErrorUtil.getMessage(e));
            }
        }));
    }
}
