/*
 * Shows a payment order, starts the payment chosen by a numeric type, and confirms payment by
 * asking the server until it reports success. loadPayOrder must run first: it stores the order id
 * that every payment path and the status check read, and it starts the polling chain on the
 * handler. Each pay path fetches payment data from the model, then hands it to PayHelper or, for
 * balance and sign payments, finishes on the server. Polling re-posts itself every 1500 ms until
 * success, and is stopped by a channel payment success or by onDestroy.
 */
package com.garvoza.client.zhuanche.presenter;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import rx.Observable;
import rx.Subscriber;

import com.garvoza.client.base.entry.PayInfo;
import com.garvoza.client.base.entry.PayOrderInfo;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.error.ApiErrorUtil;
import com.garvoza.client.lib.subscriber.RequestSubscriber;
import com.garvoza.client.lib.pay.PayHelper;
import com.garvoza.client.lib.widget.ToastUtil;
import com.garvoza.client.zhuanche.R;
import com.garvoza.client.zhuanche.contract.PayContract;

import org.json.JSONObject;

public class PayPresenter extends PayContract.Presenter implements PayHelper.OnPayResultListener {
    /**
     * Made with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that builds the presenter; posted checks run on that thread.
     */
    private Handler handler;
    /**
     * A single Runnable instance, so removeCallbacks can find and cancel it. It reads the orderId
     * field when it runs, not when it is posted.
     */
    private final Runnable payStatusChecker;
    /**
     * Set only by loadPayOrder and 0 until then. All pay paths and the status check send this
     * value.
     */
    private long orderId;

    public PayPresenter() {
        handler = new Handler();
        payStatusChecker = new Runnable() {
            @Override
            public void run() {
                queryPayStatus(orderId);
            }
        };
    }

    public void loadPayOrder(long orderId) {
        // The id is stored before the request, so a pay call made while the order is still loading
        // already uses the new id.
        PayPresenter.this.orderId = orderId;
        Observable<PayOrderInfo> observable = model.getPayOrder(orderId);
        view.showLoading();
        rxManager.add(observable.subscribe(new RequestSubscriber<PayOrderInfo>() {
            @Override
            public void onNext(PayOrderInfo orderInfo) {
                handleOrder(orderInfo);
            }

            @Override
            public void onError(Throwable e) {
                view.dismissLoading();
                view.showMessage(ApiErrorUtil.getMessage(e));
                // On failure the view is given null to show an empty state, and no polling starts.
                view.showPayInfo(null);
            }

            public void handleOrder(PayOrderInfo orderInfo) {
                if (orderInfo != null) {
                    // Status polling starts only for a valid order, and the first check runs right
                    // away on the handler's thread. A chain from an earlier load is dropped first.
                    handler.removeCallbacks(payStatusChecker);
                    handler.post(payStatusChecker);
                } else {
                    ToastUtil.show(App.getContext(), R.string.data_error);
                }
                view.dismissLoading();
                // Reached for a null order as well, so the view also receives null in that case.
                view.showPayInfo(orderInfo);
            }
        }));
    }

    /**
     * 按支付方式发起支付
     */
    public void startPay(Activity activity, int payType) {
        // Any payType other than 1 to 6 matches no case and does nothing.
        switch (payType) {
            case 1:
                payWithOrderJson(activity);
                break;
            case 2:
                payByUrl(activity);
                break;
            case 3:
                payByChannel("balance");
                break;
            case 4:
                payByChannel("sign");
                break;
            case 5:
                payBySdkString(activity);
                break;
            case 6:
                payByUrlString(activity);
                break;
        }
    }

    /**
     * Fetches an order JSON and passes it to PayHelper.payWithJson with the "order_pay" tag. This
     * presenter is not passed as a listener, so success here is detected only by the status
     * polling.
     */
    private void payWithOrderJson(final Activity activity) {
        Observable<JSONObject> orderInfo = model.getOrderJson(orderId);
        // A null observable skips the whole request, so no loading indicator is shown.
        if (orderInfo != null) {
            view.showLoading();
            rxManager.add(orderInfo.subscribe(new RequestSubscriber<JSONObject>() {
                @Override
                public void onNext(JSONObject json) {
                    handleJson(json);
                }

                @Override
                public void onError(Throwable e) {
                    view.dismissLoading();
                    view.showMessage(ApiErrorUtil.getMessage(e));
                }

                public void handleJson(JSONObject orderInfo) {
                    // Loading is dismissed before PayHelper takes over, so the indicator is not
                    // left under the payment screen.
                    view.dismissLoading();
                    new PayHelper().payWithJson(activity, orderInfo, "order_pay");
                }
            }));
        }
    }

    private void payByUrl(final Activity activity) {
        Observable<PayInfo> observable = model.getPayInfo(orderId);
        if (observable != null) {
            view.showLoading();
            rxManager.add(observable.subscribe(new RequestSubscriber<PayInfo>() {
                @Override
                public void onNext(PayInfo info) {
                    handleInfo(info);
                }

                @Override
                public void onError(Throwable e) {
                    view.dismissLoading();
                    view.showMessage(ApiErrorUtil.getMessage(e));
                }

                public void handleInfo(PayInfo info) {
                    view.dismissLoading();
                    if (info != null) {
                        // Among the paths here, only this one registers this presenter as the
                        // result listener, so onPayResult fires only for URL payments.
                        new PayHelper().payWithUrl(activity, info.url, PayPresenter.this);
                    } else {
                        ToastUtil.show(App.getContext(), R.string.data_error);
                    }
                }
            }));
        }
    }

    private void payBySdkString(final Activity activity) {
        // The "zhuanche" type is sent with the order id.
        Observable<String> sdk = model.getSdkString(orderId, "zhuanche");
        view.showLoading();
        rxManager.add(sdk.subscribe(new RequestSubscriber<String>() {
            @Override
            public void onNext(String sdk) {
                handleSdk(sdk);
            }

            @Override
            public void onError(Throwable e) {
                view.dismissLoading();
                view.showMessage(ApiErrorUtil.getMessage(e));
            }

            public void handleSdk(String sdk) {
                view.dismissLoading();
                PayHelper.payWithOrderString(activity, sdk);
            }
        }));
    }

    private void payByUrlString(final Activity activity) {
        Observable<String> observable = model.getPayUrl(orderId);
        if (observable != null) {
            view.showLoading();
            rxManager.add(observable.subscribe(new RequestSubscriber<String>() {
                @Override
                public void onNext(String url) {
                    handleUrl(url);
                }

                @Override
                public void onError(Throwable e) {
                    view.dismissLoading();
                    view.showMessage(ApiErrorUtil.getMessage(e));
                }

                public void handleUrl(String url) {
                    view.dismissLoading();
                    PayHelper.payWithPaySign(activity, url);
                }
            }));
        }
    }

    /**
     * 余额支付/签约支付
     */
    private void payByChannel(String type) {
        // The server completes balance or sign payments itself, so success is reported as soon as
        // the call returns, without waiting for polling.
        Observable<Object> observable = model.payWithChannel(orderId, type);
        if (observable != null) {
            view.showLoading();
            rxManager.add(observable.subscribe(new RequestSubscriber<Object>() {
                @Override
                public void onError(Throwable e) {
                    view.dismissLoading();
                    view.showMessage(ApiErrorUtil.getMessage(e));
                }

                @Override
                public void onNext(Object o) {
                    // Clears every pending post on the handler, which ends the status polling, so
                    // a later poll cannot report the same success a second time.
                    handler.removeCallbacksAndMessages(null);
                    view.dismissLoading();
                    view.onPaySuccess(orderId);
                }
            }));
        }
    }

    /**
     * The parameter hides the field, but the success report uses the field. Each run sends one
     * request. A false answer or an error posts the next check 1500 ms later. A true answer posts
     * nothing, which ends the chain.
     */
    private void queryPayStatus(long orderId) {
        Observable<Boolean> statusObservable = model.checkPayStatus(orderId);
        if (statusObservable != null) {
            rxManager.add(statusObservable.subscribe(new Subscriber<Boolean>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    // Errors never end the chain. For example, three failed checks followed by a
                    // true answer report success about 4.5 s after the first check, plus request
                    // time.
                    handler.postDelayed(payStatusChecker, 1500);
                }

                @Override
                public void onNext(Boolean paySucceed) {
                    handleStatus(paySucceed);
                }

                public void handleStatus(Boolean paySucceed) {
                    if (paySucceed) {
                        view.onPaySuccess(PayPresenter.this.orderId);
                    } else {
                        handler.postDelayed(payStatusChecker, 1500);
                    }
                }
            }));
        }
    }

    @Override
    public void onPayResult(String resultStatus) {
        // A message is shown for every result code, whether it means success or not.
        int stringId = PayHelper.getResultMsgRes(resultStatus);
        view.showMessage(App.getResString(stringId));
        // Any other code only shows its message. toggleCheckLoading is never called with false.
        if (TextUtils.equals(resultStatus, "9000")) {     // 9000表示支付成功
            // The view only shows a checking state. The actual success still arrives through the
            // status polling.
            view.toggleCheckLoading(true);
        }
    }

    /**
     * Nothing starts here; polling begins only when loadPayOrder gets a valid order.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void onDestroy() {
        // Cancels any queued status check before the base class tears down, so no poll runs after
        // the presenter is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
