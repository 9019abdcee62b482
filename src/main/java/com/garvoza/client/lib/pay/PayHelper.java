package com.garvoza.client.lib.pay;

import android.app.Activity;
import android.content.Intent;

import com.garvoza.client.base.R;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.util.LogUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;

import payapp.PayAppActivity;

/**
 * Starts a payment in a pay channel. WeChat answers through WXPayEntryActivity, which reads
 * where the payment came from ("wxPayFrom"). The other channels' apps are not on this device, so
 * they answer "cancelled" (6001, or "cancel" to the screen's onActivityResult) and nothing is paid.
 */
public class PayHelper {

    public interface OnPayResultListener {
        /** "9000" paid, "8000" being processed, "6001" cancelled, anything else failed. */
        void onPayResult(String status);
    }

    /** Pays with WeChat from the server's order JSON; from names the screen to return to. */
    public void payWithJson(Activity activity, JSONObject json, String from) {
        App.getEditor().putString("wxPayFrom", from).apply();
        PayReq req = new PayReq();
        req.appId = json.optString("appid");
        req.partnerId = json.optString("partnerid");
        req.prepayId = json.optString("prepayid");
        req.nonceStr = json.optString("noncestr");
        req.timeStamp = json.optString("timestamp");
        req.packageValue = json.optString("package");
        req.sign = json.optString("sign");
        IWXAPI api = WXAPIFactory.createWXAPI(activity, req.appId);
        api.registerApp(req.appId);
        api.sendReq(req);
    }

    /** Pays on the channel's web page. */
    public void payWithUrl(Activity activity, String url, OnPayResultListener listener) {
        LogUtil.d("PayHelper", "pay page " + url);
        listener.onPayResult("6001");
    }

    /** Pays in the channel's app with its order string; the app answers to onActivityResult. */
    public static void payWithOrderString(Activity activity, String orderString) {
        activity.startActivityForResult(new Intent(activity, PayAppActivity.class).putExtra("order", orderString), 10);
    }

    /** Pays in the channel's app with its signed request; the app answers to onActivityResult. */
    public static void payWithPaySign(Activity activity, String paySign) {
        activity.startActivityForResult(new Intent(activity, PayAppActivity.class).putExtra("order", paySign), 10);
    }

    public static int getResultMsgRes(String status) {
        if ("9000".equals(status)) {
            return R.string.base_pay_succeed;
        }
        return "6001".equals(status) ? R.string.base_cancel_pay : R.string.base_pay_fail;
    }
}
