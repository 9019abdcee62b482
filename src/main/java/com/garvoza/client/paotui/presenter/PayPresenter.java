/*
 * Drives settlement for one errand. loadPayInfo stores the order id and shows the fees; only when
 * they load does it post a status check, which the Handler repeats every 1500 ms until the server
 * says paid. pay uses that stored id, so it must come after a load. It hands the server's payment
 * answer to PayHelper in the form that type selects. Completion always goes through paid(),
 * reached from the poll or, for type 4, directly. onDestroy drops every pending check.
 */
package com.garvoza.client.paotui.presenter;

import android.app.Activity;
import android.os.Handler;

import com.garvoza.client.base.entry.PayOrderInfo;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.error.ApiErrorUtil;
import com.garvoza.client.lib.pay.PayHelper;
import com.garvoza.client.lib.subscriber.RequestSubscriber;
import com.garvoza.client.paotui.contract.PayContract;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Settles a finished errand: loads its fees, starts the payment the screen names (1 WeChat,
 * 2 Alipay, 3 BestPay, 4 the company account (签单), 5 UnionPay) and asks the server every 1.5 s
 * until it reports the errand paid.
 */
public class PayPresenter extends PayContract.Presenter implements PayHelper.OnPayResultListener {

    /**
     * Indexed by the type number passed to pay, so type 2 sends "ali"; slot 0 holds null, and a
     * type above 5 throws ArrayIndexOutOfBoundsException.
     */
    private static final String[] CHANNELS = {null, "wx", "ali", "best", "sign", "union"};
    /**
     * Created without a Looper argument, so it posts to the thread that builds the presenter.
     */
    private final Handler handler = new Handler();
    private final Runnable statusCheck = new Runnable() {
        @Override
        public void run() {
            checkPayStatus();
        }
    };
    private long orderId;

    @Override
    public void onStart() {
    }

    public void loadPayInfo(long orderId) {
        this.orderId = orderId;
        rxManager.add(model.queryPayInfo(orderId).subscribe(new RequestSubscriber<PayOrderInfo>() {
            @Override
            public void onNext(PayOrderInfo info) {
                view.showPayInfo(info);
                handler.post(statusCheck);
            }

            @Override
            public void onError(Throwable e) {
                view.showToast(ApiErrorUtil.getMessage(e));
                // Null tells the view the fees failed to load; no status check is started on this
                // path.
                view.showPayInfo(null);
            }
        }));
    }

    public void pay(final Activity activity, final int type) {
        rxManager.add(model.pay(orderId, CHANNELS[type]).subscribe(new RequestSubscriber<String>() {
            @Override
            public void onNext(String answer) {
                if (type == 1) {
                    try {
                        new PayHelper().payWithJson(activity, new JSONObject(answer), "order_pay");
                    } catch (JSONException e) {
                        // A malformed WeChat answer is reported the same way as a failed request.
                        onError(e);
                    }
                } else if (type == 2) {
                    new PayHelper().payWithUrl(activity, answer, PayPresenter.this);
                } else if (type == 4) {
                    // Type 4 settles at once, with no payment SDK involved.
                    paid();
                } else {
                    PayHelper.payWithOrderString(activity, answer);
                }
            }

            @Override
            public void onError(Throwable e) {
                view.onPayFailure();
                view.showToast(ApiErrorUtil.getMessage(e));
            }
        }));
    }

    @Override
    public void onPayResult(String status) {
        // Only reports the Alipay result; the screen moves on when the poll sees the order paid.
        view.showToast(App.getResString(PayHelper.getResultMsgRes(status)));
    }

    private void checkPayStatus() {
        rxManager.add(model.checkPayStatus(orderId).subscribe(new RequestSubscriber<Boolean>() {
            @Override
            public void onNext(Boolean isPaid) {
                if (isPaid) {
                    paid();
                } else {
                    handler.postDelayed(statusCheck, 1500);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Failed checks are retried as well, so polling stops only at paid() or onDestroy.
                handler.postDelayed(statusCheck, 1500);
            }
        }));
    }

    private void paid() {
        handler.removeCallbacks(statusCheck);
        view.hideLoading();
        view.onSettlementComplete(orderId);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
