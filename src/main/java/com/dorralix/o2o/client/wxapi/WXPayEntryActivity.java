/*
 * Handles WeChat pay results. onCreate first reads from shared preferences which flow started the
 * payment, then lets the SDK deliver the response to onResp. onResp shows a success, cancel or
 * failure toast and navigates by the stored flow only on success. It then removes the stored flow
 * and finishes. The "wxPayFrom" key is shared with whatever code saved it before payment began,
 * and it is cleared after every response.
 */
package com.dorralix.o2o.client.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dorralix.o2o.client.R;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.garvoza.client.base.event.DaiJiaPayEvent;
import com.garvoza.client.lib.app.ActivityStack;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.util.LogUtil;
import com.garvoza.client.lib.widget.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Payment source read from the "wxPayFrom" preference in onCreate; it is null if nothing was
     * stored.
     */
    private String wxPayFrom;
    /**
     * Created once in onCreate and reused by onNewIntent, which relies on onCreate having run
     * first.
     */
    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 先读取支付来源，handleIntent 会同步回调 onResp
        wxPayFrom = App.getPreferences().getString("wxPayFrom", null);
        wxApi = WXAPIFactory.createWXAPI(this, "");
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent() consistent with the latest delivery when
        // this instance is reused.
        this.setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        int code = baseResp.errCode;
        LogUtil.e("WXPayEntryActivity", "WxPay finish, errCode -->" + code);
        // 类型 5 为微信支付的回调
        if (baseResp.getType() == 5 && code == BaseResp.ErrCode.ERR_OK) {
            ToastUtil.show(this, R.string.base_pay_succeed);
            navigateByPayFrom();
        } else if (baseResp.getType() == 5 && code == BaseResp.ErrCode.ERR_USER_CANCEL) {
            // 用户取消支付
            ToastUtil.show(this, R.string.base_cancel_pay);
        } else {
            LogUtil.e("WXPayEntryActivity", "type --> " + baseResp.getType() + ", errCode --> " + code);
            ToastUtil.show(this, R.string.base_pay_fail);
        }
        // The key is removed after every response, whether it succeeded, was cancelled or failed,
        // so a later payment is not routed by this flow's value.
        SharedPreferences.Editor editor = App.getEditor();
        editor.remove("wxPayFrom");
        editor.apply();
        this.finish();
    }

    /**
     * 微信支付成功后，根据from跳转到对应页面
     */
    private void navigateByPayFrom() {
        // With no stored source there is nothing to route; the success toast has already been
        // shown by this point.
        if (TextUtils.isEmpty(wxPayFrom)) {
            LogUtil.e("WXPayEntryActivity", "wxPayFrom is empty");
            return;
        }
        switch (wxPayFrom) {
            // Each known source closes some of the screens that started the payment, opens the
            // order list for its service, or does both. The order of finishing and navigating
            // differs between cases, but both happen within this one call.
            case "pao_tui_per_pay":
                ActivityStack.getInstance().finishActivity("paotui.activity.PaotuiVerifyActivity");
                ARouter.getInstance().build("/base/OrderActivity")
                        .withString("this_is_service_flag", "service_paotui")
                        .navigation();
                break;
            case "gas_station_pay":
                ARouter.getInstance().build("/base/OrderActivity")
                        .withString("this_is_service_flag", "service_gas_station")
                        .navigation();
                ActivityStack.getInstance().finishActivity("gasstation.activity.GasDetailActivity");
                ActivityStack.getInstance().finishActivity("gasstation.activity.GasPayActivity");
                break;
            case "rent_car_pay":
                ActivityStack.getInstance().finishActivity("rentcar.activity.RentOrderDetailsActivity");
                ActivityStack.getInstance().finishActivity("rentcar.activity.PayRentActivity");
                break;
            // This source does no navigation; it only posts the plain string "check_pay_result"
            // for subscribers.
            case "order_pay":
                EventBus.getDefault().post("check_pay_result");
                break;
            case "zhuanche_perpay":
                ARouter.getInstance().build("/base/OrderActivity")
                        .withString("this_is_service_flag", "service_zhuanche")
                        .navigation();
                ActivityStack.getInstance().finishActivity("zhuanche.activity.ZhuanCheActivity");
                break;
            case "dai_jia_per_pay":
                ARouter.getInstance().build("/base/OrderActivity")
                        .withString("this_is_service_flag", "")
                        .navigation();
                EventBus.getDefault().post(new DaiJiaPayEvent());
                break;
            // Unknown sources are only logged; no screen is closed or opened.
            default:
                LogUtil.d("WXPayEntryActivity", "from " + wxPayFrom);
                break;
        }
    }
}
