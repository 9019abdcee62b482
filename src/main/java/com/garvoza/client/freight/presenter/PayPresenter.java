/*
 * Drives payment of one order. queryPayInfo stores the id, shows the fees and starts polling, and
 * pay asks the server for payment data and hands it to the matching PayHelper call. checkPayStatus
 * repeats through the handler until the server reports paid, and onDestroy clears every pending
 * check.
 */
package com.garvoza.client.freight.presenter;

import android.app.Activity;
import android.os.Handler;

import com.garvoza.client.freight.contract.PayContract;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.error.ApiErrorUtil;
import com.garvoza.client.lib.pay.PayHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pays an order: loads what it costs, starts the chosen payment (1 WeChat, 2 Alipay, 3 BestPay,
 * 4 sign, 5 UnionPay) and, once the fees are shown, asks the server every 3 s whether the order
 * is paid.
 */
public class PayPresenter extends PayContract.Presenter {

    /**
     * Created without a looper argument, so it binds to the looper of the constructing thread,
     * which must have one.
     */
    private final Handler handler = new Handler();
    /**
     * A single Runnable instance, so removeCallbacks(statusCheck) can cancel the pending check.
     */
    private final Runnable statusCheck = this::checkPayStatus;
    private long orderId;

    @Override
    public void onStart() {
    }

    public void queryPayInfo(long orderId) {
        this.orderId = orderId;
        view.showLoading();
        rxManager.add(model.queryPayInfo(orderId).subscribe(info -> {
            view.hideLoading();
            view.showPayInfo(info);
            // Polling begins only after the fees load; a failed load never starts it.
            handler.postDelayed(statusCheck, 3000);
        }, e -> {
            view.hideLoading();
            view.showToast(ApiErrorUtil.getMessage(e));
        }));
    }

    public void pay(final Activity activity, final int payType) {
        view.showLoading();
        // Uses the id stored by queryPayInfo, so that call must come first.
        rxManager.add(model.pay(orderId, payType).subscribe(data -> {
            view.hideLoading();
            startPay(activity, payType, data);
        }, e -> {
            view.hideLoading();
            view.showToast(ApiErrorUtil.getMessage(e));
        }));
    }

    private void startPay(Activity activity, int payType, String data) {
        // A payType with no case does nothing after the loading indicator hides.
        switch (payType) {
            case 1:
                try {
                    // Type 1 data arrives as JSON text; a parse error becomes a toast and no
                    // payment starts.
                    new PayHelper().payWithJson(activity, new JSONObject(data), "order_pay");
                } catch (JSONException e) {
                    view.showToast(e.getMessage());
                }
                break;
            case 2:
                PayHelper.payWithOrderString(activity, data);
                break;
            case 3:
                new PayHelper().payWithUrl(activity, data, status -> view.showToast(App.getResString(PayHelper.getResultMsgRes(status))));
                break;
            case 4:
                // Signed for: the server has made the payment.
                handler.removeCallbacks(statusCheck);
                view.onPaySucceed(orderId);
                break;
            case 5:
                PayHelper.payWithPaySign(activity, data);
                break;
        }
    }

    private void checkPayStatus() {
        rxManager.add(model.queryPayStatus(orderId).subscribe(paid -> {
            // Paid ends the loop; unpaid or a failed request posts the same check again 3000 ms
            // later.
            if (paid) {
                view.onPaySucceed(orderId);
            } else {
                handler.postDelayed(statusCheck, 3000);
            }
        }, e -> handler.postDelayed(statusCheck, 3000)));
    }

    @Override
    public void onDestroy() {
        // The null token removes every posted check, ending the loop even if one is already
        // queued.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
