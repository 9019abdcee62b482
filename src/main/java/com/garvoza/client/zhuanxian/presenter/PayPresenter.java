/*
 * Drives the pay screen: queryPayInfo loads the fees and stores the order id that every later pay
 * call uses, so it must run first. pay asks the server for what the chosen channel needs and hands
 * it to PayHelper. Signing then reports success at once, while the other channels start checkPaid,
 * which polls the server until it reports the order paid. The checking flag lets a presenter start
 * only one polling chain.
 */
package com.garvoza.client.zhuanxian.presenter;

import android.app.Activity;

import com.garvoza.client.base.entry.PayInfo;
import com.garvoza.client.base.entry.PayOrderInfo;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.error.ApiErrorUtil;
import com.garvoza.client.lib.mvp.BasePresenter;
import com.garvoza.client.lib.pay.PayHelper;
import com.garvoza.client.lib.subscriber.RequestSubscriber;
import com.garvoza.client.zhuanxian.contract.PayContract;
import com.garvoza.client.zhuanxian.model.PayModel;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

/**
 * Loads an order's fees and pays them: 1 WeChat, 2 Alipay, 3 BestPay, 4 sign (company account),
 * 5 UnionPay. A payment made outside the app is confirmed by asking the server every 1.5 s.
 */
public class PayPresenter extends BasePresenter<PayModel, PayContract.PayView> {

    private long orderId;
    private boolean checking;

    @Override
    public void onStart() {
    }

    public void queryPayInfo(long orderId) {
        this.orderId = orderId;
        rxManager.add(model.queryPayInfo(orderId).subscribe(new RequestSubscriber<PayOrderInfo>() {
            @Override
            public void onNext(PayOrderInfo info) {
                // hideLoading runs on both outcomes; a failure shows the load-failed state instead
                // of a message.
                view.hideLoading();
                view.showPayInfo(info);
            }

            @Override
            public void onError(Throwable e) {
                view.hideLoading();
                view.showLoadFailed();
            }
        }));
    }

    public void pay(final Activity activity, int payType) {
        if (payType == 1) {
            rxManager.add(model.wxOrder(orderId).subscribe(new PaySubscriber<Map<String, String>>() {
                @Override
                public void onNext(Map<String, String> order) {
                    // The server's key/value order becomes a JSONObject for PayHelper, and polling
                    // starts right after the hand-over, without waiting on any result callback.
                    new PayHelper().payWithJson(activity, new JSONObject(order), "order_pay");
                    checkPaid();
                }
            }));
        } else if (payType == 4) {
            rxManager.add(model.paySign(orderId).subscribe(new PaySubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                    // Signing reports success as soon as the server accepts it; no polling
                    // follows.
                    view.onPaySuccess(orderId);
                }
            }));
        } else {
            // 2 maps to alipay, 3 to bestpay, and any other value, 5 included, to unionpay.
            String channel = payType == 2 ? "alipay" : payType == 3 ? "bestpay" : "unionpay";
            rxManager.add(model.payUrl(orderId, channel).subscribe(new PaySubscriber<PayInfo>() {
                @Override
                public void onNext(PayInfo info) {
                    new PayHelper().payWithUrl(activity, info.url, new PayHelper.OnPayResultListener() {
                        @Override
                        public void onPayResult(String status) {
                            // Only status 9000 starts confirmation with the check dialog; any
                            // other status shows the message PayHelper maps it to, and the order
                            // is not polled.
                            if ("9000".equals(status)) {
                                view.showCheckDialog(true);
                                checkPaid();
                            } else {
                                view.showToast(App.getResString(PayHelper.getResultMsgRes(status)));
                            }
                        }
                    });
                }
            }));
        }
    }

    /** Asks the server whether the order is paid until it is, then reports the success. */
    private void checkPaid() {
        // Returns at once if a chain was already started, so repeated payments do not stack polls.
        if (checking) {
            return;
        }
        checking = true;
        // The first tick comes 1.5 s after subscribing and then one every 1.5 s; flatMap starts a
        // status request on each tick.
        rxManager.add(Observable.interval(1500, TimeUnit.MILLISECONDS)
                .flatMap(new Func1<Long, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Long tick) {
                        // A failed request counts as not paid, so a network error does not end the
                        // polling.
                        return model.payStatus(orderId).onErrorReturn(new Func1<Throwable, Boolean>() {
                            @Override
                            public Boolean call(Throwable e) {
                                return false;
                            }
                        });
                    }
                }).first(new Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean paid) {
                        // first keeps only the first true answer and then unsubscribes from the
                        // interval, which stops the polling.
                        return paid;
                    }
                }).subscribe(new RequestSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean paid) {
                        view.showCheckDialog(false);
                        view.onPaySuccess(orderId);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }));
    }

    /**
     * Shares one error handler across the pay calls: any failure becomes a toast, and subclasses
     * supply only onNext.
     */
    private abstract class PaySubscriber<T> extends RequestSubscriber<T> {
        @Override
        public void onError(Throwable e) {
            view.showToast(ApiErrorUtil.getMessage(e));
        }
    }
}
