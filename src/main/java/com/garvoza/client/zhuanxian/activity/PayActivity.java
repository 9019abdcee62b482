/*
 * Shows the fare breakdown for one order, lets the user pick a payment method and reacts to the
 * payment outcome. initData injects orderId from the intent, then asks the presenter for the
 * order's payment info, which comes back through showPayInfo and is kept in payOrderInfo. Tapping
 * pay builds a bottom popup that only makes visible the methods payOrderInfo allows, and choosing
 * one sets payType and calls presenter.pay at once. A UnionPay result arrives in onActivityResult,
 * while a check_pay_result event or a success result opens a non-cancelable checking dialog;
 * onPaySuccess closes the screen.
 */
package com.garvoza.client.zhuanxian.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garvoza.client.base.base.MVPActivity;
import com.garvoza.client.base.util.ActivityHelper;
import com.garvoza.client.base.util.DialogUtils;
import com.garvoza.client.base.entry.PayOrderInfo;
import com.garvoza.client.base.view.BasePopup;
import com.garvoza.client.lib.util.DateUtils;
import com.garvoza.client.lib.widget.ToastUtil;
import com.garvoza.client.lib.widget.dialog.LoadingDialog;
import com.garvoza.client.zhuanxian.R;
import com.garvoza.client.zhuanxian.contract.PayContract;
import com.garvoza.client.zhuanxian.model.PayModel;
import com.garvoza.client.zhuanxian.presenter.PayPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/zhuanxian/PayActivity")
public class PayActivity extends MVPActivity<PayPresenter, PayModel> implements RadioGroup.OnCheckedChangeListener, PayContract.PayView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Filled by ARouter.inject in initData; stays 0 if the intent has no orderId extra.
     */
    @Autowired
    public long orderId;
    @BindView(R.id.shuold_pay)
    TextView tvShoulPay;
    @BindView(R.id.service_cash)
    TextView tvServiceFee;//服务费
    @BindView(R.id.guolu_fee)
    TextView tvGLFee;//过路费
    @BindView(R.id.yc_fee)
    TextView tvYCFee;//远程费
    @BindView(R.id.other_fee)
    TextView tvOtherFee;//其他费
    @BindView(R.id.pre_pay)
    TextView tvPrePay;//预支付金额
    @BindView(R.id.coupon_money)
    TextView tvCoupon;//优惠券支付金额
    @BindView(R.id.rg_pay)
    RadioGroup rgPay;//支付方式
    @BindView(R.id.pay_now)
    Button payNow;//立即支付

    /**
     * Rebuilt on every pay tap by setupPopWindow; popWindow holds its underlying PopupWindow so
     * toPay and the cancel row can dismiss it.
     */
    private BasePopup payWindow;//支付选择框
    PopupWindow popWindow;//支付选择框
    /**
     * Null until showPayInfo runs; the popup finishes the activity if it is still null when its
     * views are set up.
     */
    private PayOrderInfo payOrderInfo;

    private RadioButton wxPayRadio;
    private RadioButton alipayRadio;
    private RadioButton signPayRadio;
    private RadioButton unionPayRadio;
    private RadioButton bestPayRadio;
    private LinearLayout cancelLayout;
    // 1 WeChat, 2 Alipay, 3 BestPay, 4 sign (overdraw), 5 UnionPay
    private int payType = 3;//支付方式

    /**
     * Created on first use in showCheckDialog and reused after that.
     */
    private LoadingDialog loadingDialog;

    @OnClick(R.id.price_ly)
    void toPrice() {
        // Opens the web route with the price page URL and the service price title passed as string
        // extras.
        String url = DialogUtils.getPriceUrl();
        ARouter.getInstance()
                .build("/base/WebActivity")
                .withString("this is web url", url)
                .withString("this is web title", getString(R.string.service_price))
                .navigation();
    }

    @OnClick(R.id.pay_now)
    void toPay() {
        //立即支付，进入下一步支付
        setupPopWindow();
        popWindow = payWindow.getPopupWindow();
        if (popWindow.isShowing()) {
            popWindow.dismiss();
        }
        popWindow.setAnimationStyle(R.style.animTranslate);
        payWindow.showAtLocation(payNow, Gravity.BOTTOM, 0, 0);
        // Dims the activity window to 0.3 alpha while the popup shows; the popup's dismiss
        // listener sets alpha back to 1 and clears the dim flag.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.3f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    private void setupPopWindow() {
        payWindow = new BasePopup(this, R.layout.popwindow_layout, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT) {

            @Override
            protected void initViews() {
                View contentView = getContentView();
                // Replaces the bound rgPay field with the popup's own group, so the listener set
                // in initData and every later selection refer to the popup's buttons.
                rgPay = (RadioGroup) contentView.findViewById(R.id.rg_pay);
                wxPayRadio = (RadioButton) contentView.findViewById(R.id.wx_pay);
                alipayRadio = (RadioButton) contentView.findViewById(R.id.alipay_pay);
                bestPayRadio = (RadioButton) contentView.findViewById(R.id.best_pay);
                unionPayRadio = (RadioButton) contentView.findViewById(R.id.union_pay);
                signPayRadio = (RadioButton) contentView.findViewById(R.id.pay_sign);
                cancelLayout = (LinearLayout) contentView.findViewById(R.id.pay_cancel);
                // Without payment info there is nothing to offer, so the activity closes and no
                // method button is made visible.
                if (payOrderInfo == null) {
                    finish();
                    return;
                }
                // A method's button is only ever made visible here, when payOrderInfo allows it;
                // nothing in this code hides one.
                if (payOrderInfo.aliPay) {
                    alipayRadio.setVisibility(View.VISIBLE);
                }
                if (payOrderInfo.weixinPay) {
                    wxPayRadio.setVisibility(View.VISIBLE);
                }
                if (payOrderInfo.overdraw) {
                    signPayRadio.setVisibility(View.VISIBLE);
                }
                if (payOrderInfo.unionPay) {
                    unionPayRadio.setVisibility(View.VISIBLE);
                }
                if (payOrderInfo.bestPay) {
                    bestPayRadio.setVisibility(View.VISIBLE);
                }
            }

            @Override
            protected void initData() {
                // A selection calls the activity's onCheckedChanged, which starts payment straight
                // away with no separate confirm step.
                rgPay.setOnCheckedChangeListener(PayActivity.this);
                cancelLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // popWindow was assigned in toPay before the popup was shown, so it refers
                        // to this popup.
                        if (popWindow.isShowing()) {
                            popWindow.dismiss();
                        }
                    }
                });

            }

            @Override
            protected void setupWindow() {
                super.setupWindow();
                // Runs whenever the popup closes and undoes the dimming that toPay applied.
                getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.alpha = 1f;
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        getWindow().setAttributes(lp);
                    }
                });
            }
        };
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showCheckLoading(String msg) {
        // Other string events on the bus are ignored; this one shows the checking dialog on the
        // main thread.
        if (TextUtils.equals(msg, "check_pay_result")) {
            showCheckDialog(true);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Injection must come before queryPayInfo, or the query would use orderId 0.
        ARouter.getInstance().inject(this);
        initToolbar(toolbar, getString(R.string.settlement));
        // Registered here and unregistered in onDestroy, so showCheckLoading only receives events
        // while the activity exists.
        EventBus.getDefault().register(this);
        presenter.queryPayInfo(orderId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zx_activity_pay;
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.show(PayActivity.this, msg);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showLoadFailed() {
        showErrorView();
    }

    @Override
    public void showPayInfo(PayOrderInfo payOrderInfo) {
        this.payOrderInfo = payOrderInfo;
        String yuan = getString(R.string.yuan);
        // The amount due is shown without the currency suffix, unlike the fee lines below.
        tvShoulPay.setText(DateUtils.format(payOrderInfo.payMoney, "0.00"));
        tvGLFee.setText(DateUtils.format(payOrderInfo.guoluMoney, "0.00") + yuan);
        tvYCFee.setText(DateUtils.format(payOrderInfo.yuanchengMoney, "0.00") + yuan);
        tvOtherFee.setText(DateUtils.format(payOrderInfo.otherMoney, "0.00") + yuan);
        tvPrePay.setText(DateUtils.format(payOrderInfo.preyMoney, "0.00") + yuan);
        tvCoupon.setText(DateUtils.format(payOrderInfo.couponMoney, "0.00") + yuan);
        // Service fee is realCash minus yuanchengMoney and otherMoney; for example 120 - 15 - 5
        // gives 100.00, shown with the currency suffix.
        double serviceMoney = payOrderInfo.realCash - payOrderInfo.yuanchengMoney - payOrderInfo.otherMoney;
        tvServiceFee.setText(DateUtils.format(serviceMoney, "0.00") + yuan);
    }

    @Override
    public void onPaySuccess(long mOrderId) {
        ToastUtil.show(PayActivity.this, R.string.settlement_complete);
        ActivityHelper.finishType(PayActivity.this, 5);
        // Opens the OrderEstimateActivity route for this order only if that screen is not already
        // on the activity stack; this activity finishes either way.
        if (!com.garvoza.client.lib.app.ActivityStack.getInstance().contains("zhuanxian.activity.OrderEstimateActivity")) {
            Uri uri = Uri.parse("arouter://client.garvoza.com/zhuanxian/OrderEstimateActivity?orderId=" + mOrderId);
            ARouter.getInstance().build(uri).navigation();
        }
        finish();
    }

    @Override
    public void showCheckDialog(boolean isShow) {
        // Once the activity is finishing, no dialog is shown or dismissed over the closing window.
        if (isFinishing())
            return;
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, getString(R.string.check_pay_result));
            // Non-cancelable, so within this class only showCheckDialog(false) closes it.
            loadingDialog.setCancelable(false);
        }
        if (isShow) {
            if (!loadingDialog.isShowing() && !isFinishing())
                loadingDialog.show();
        } else {
            if (isFinishing()) return;
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Maps the chosen button to payType; an unknown id keeps the previous value, which starts
        // at 3, and pay is still called with it.
        if (checkedId == R.id.wx_pay) {
            payType = 1;
        } else if (checkedId == R.id.alipay_pay) {
            payType = 2;
        } else if (checkedId == R.id.best_pay) {
            payType = 3;
        } else if (checkedId == R.id.pay_sign) {
            payType = 4;
        } else if (checkedId == R.id.union_pay) {
            payType = 5;
        }
        presenter.pay(this, payType);
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are read only for UnionPay (payType 5); for every other type, this callback
        // ignores them.
        if (payType == 5) {
            handlePayResult(data);
        }
    }

    // 获取调起支付插件的返回值，其中pay_result为支付结果的标识。
    private void handlePayResult(Intent data) {
        // A null result intent is ignored and no message is shown.
        if (data == null) {
            return;
        }
        if (data.getExtras() != null) {
            String payResult = data.getExtras().getString("pay_result");
            // Matching ignores case; fail and cancel only show a toast, success opens the checking
            // dialog instead of calling onPaySuccess, and any other value does nothing.
            if ("fail".equalsIgnoreCase(payResult)) {
                ToastUtil.show(PayActivity.this, R.string.base_pay_fail);
            } else if ("cancel".equalsIgnoreCase(payResult)) {
                ToastUtil.show(PayActivity.this, R.string.base_cancel_pay);
            } else if ("success".equalsIgnoreCase(payResult)) {
                showCheckDialog(true);
            }
        } else {
            String result = data.getStringExtra("result");
            if (!TextUtils.isEmpty(result)&&result.contains("支付成功")){
                showCheckDialog(true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, matching the register call in initData.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
