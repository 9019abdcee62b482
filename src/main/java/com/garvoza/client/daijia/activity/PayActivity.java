/*
 * Shows the fee breakdown for one order and lets the user pick a payment method from a bottom
 * popup. initViews injects orderId and asks the presenter for order info. showOrderInfo stores
 * that info, and the popup later reads it to decide which methods to show. Checking a radio button
 * records the pay type and immediately calls presenter.pay. Union pay results come back through
 * onActivityResult, and a "check_pay_result" EventBus string also raises the shared loading
 * dialog, which hideLoading or onPayError dismisses while onPaySuccess leaves the screen.
 */
package com.garvoza.client.daijia.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import com.garvoza.client.base.entry.PayOrderInfo;
import com.garvoza.client.base.util.ActivityHelper;
import com.garvoza.client.base.util.DialogUtils;
import com.garvoza.client.base.view.BasePopup;
import com.garvoza.client.daijia.R;
import com.garvoza.client.daijia.contract.PayContract;
import com.garvoza.client.daijia.model.PayModel;
import com.garvoza.client.daijia.presenter.PayPresenter;
import com.garvoza.client.lib.app.ActivityStack;
import com.garvoza.client.lib.util.DateUtils;
import com.garvoza.client.lib.widget.ToastUtil;
import com.garvoza.client.lib.widget.dialog.LoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 结算
 */
@Route(path = "/daijia/PayActivity")
public class PayActivity extends MVPActivity<PayPresenter, PayModel> implements RadioGroup.OnCheckedChangeListener
        , PayContract.PayView {

    /**
     * Filled in initViews() by ARouter injection from the "orderId" extra; it stays 0 when the extra is
     * missing.
     */
    @Autowired
    public long orderId;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.shuold_pay)
    TextView tvShoulPay;//应付
    @BindView(R.id.service_cash)
    TextView tvServiceFee;//服务费
    @BindView(R.id.guolu_fee)
    TextView tvGLFee;//过路费
    @BindView(R.id.yc_fee)
    TextView tvYcFee;//远程费
    @BindView(R.id.other_fee)
    TextView tvOtherFee;//其它费
    @BindView(R.id.pre_pay)
    TextView tvPrePay;//代驾预支
    @BindView(R.id.coupon_money)
    TextView tvCoupon;//优惠券
    @BindView(R.id.rg_pay)
    RadioGroup rgPay;
    @BindView(R.id.pay_now)
    Button payNow;

    /**
     * Holds the window of the most recent payPopup; the cancel button's listener dismisses
     * whatever this field holds at click time.
     */
    PopupWindow popupWindow;
    private BasePopup payPopup;
    private RadioButton wxPayRadio; // 微信支付
    private RadioButton alipayRadio; // 支付宝支付
    private RadioButton paySignRadio; // 签单支付
    private RadioButton unionPayRadio; // 银联支付
    private RadioButton bestPayRadio; // 翼支付
    private LinearLayout cancelLayout;
    // 支付方式；1：微信；2：支付宝；3：翼支付（默认）；4：签单支付5：银联支付
    private int selectedPayType = 3;
    /**
     * Created on first use in setLoadingVisible and reused afterwards.
     */
    private LoadingDialog loadingDialog;
    /**
     * Null until showOrderInfo runs; the popup's initViews finishes the activity if it is still
     * null.
     */
    private PayOrderInfo payOrderInfo;

    /**
     * Opens the web page from DialogUtils.getPriceUrl, passing URL and title under the literal
     * keys shown.
     */
    @OnClick(R.id.price_ly)
    void toPrice() {
        //跳转到web
     String url = DialogUtils.getPriceUrl();
        ARouter.getInstance().build("/base/WebActivity")
                .withString("this is web url",url)
                .withString("this is web title",getString(R.string.service_price))
                .navigation();
    }
    /**
     * A new popup is built on every click, so the visible methods follow the latest payOrderInfo.
     */
    @OnClick(R.id.pay_now)
    void toPay() {
        //跳转到选择支付方式
        initPopup();

        // Assigned before the popup is shown so that the cancel listener, which reads this field,
        // dismisses this popup.
        popupWindow = payPopup.getPopupWindow();
        popupWindow.setAnimationStyle(R.style.animTranslate); //给他设置一个动画
        payPopup.showAtLocation(payNow,Gravity.BOTTOM,0,0);//设置给Vindow显示的位置 第一个参数表示谁为基准
        // The dimming to 0.3 alpha is undone only in the dismiss listener set in setupWindow.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.3f;//设置显示透明度
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);//加一个阴影
        getWindow().setAttributes(params);
    }

    private void initPopup() {

        // The anonymous BasePopup fills three hooks: initViews looks up the options, initData
        // wires the listeners and setupWindow adds the dismiss handler.
        payPopup = new BasePopup(this, R.layout.popwindow_layout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT) {
            @Override
            protected void initViews() {
                View view = getContentView();
                // rgPay is rebound from the activity layout's group to the popup's group, so
                // checks made in the popup reach onCheckedChanged through the listener set in
                // initData.
                rgPay = view.findViewById(R.id.rg_pay);
                wxPayRadio = view.findViewById(R.id.wx_pay);
                alipayRadio = view.findViewById(R.id.alipay_pay);
                bestPayRadio = view.findViewById(R.id.best_pay);
                unionPayRadio = view.findViewById(R.id.union_pay);
                paySignRadio = view.findViewById(R.id.pay_sign);
                cancelLayout = view.findViewById(R.id.pay_cancel);
                // Opening the popup before order info has loaded closes the whole activity instead
                // of showing an empty list.
                if (payOrderInfo == null) {
                    finish();
                    return;
                }

                // Each option is made visible only when its flag is set; nothing here hides an
                // option, so the layout decides the default.
                if (payOrderInfo.aliPay) {
                    alipayRadio.setVisibility(View.VISIBLE);
                }

                if (payOrderInfo.weixinPay) {
                    wxPayRadio.setVisibility(View.VISIBLE);
                }

                if (payOrderInfo.overdraw) {
                    paySignRadio.setVisibility(View.VISIBLE);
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
                rgPay.setOnCheckedChangeListener(PayActivity.this);

                cancelLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                    }
                });
            }

            @Override
            protected void setupWindow() {
                super.setupWindow();
                // Restores full opacity and clears the dim flag that toPay added, however the
                // popup gets dismissed.
                getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams params = getWindow().getAttributes();//获得窗口对象
                        params.alpha = 1f;//设置显示透明度
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);//去掉阴影
                        getWindow().setAttributes(params);
                    }
                });
            }
        };
    }

    /**
     * Delivered on the main thread; only the "check_pay_result" string shows the dialog, and any
     * other string event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showCheckLoading(String event) {
        if (TextUtils.equals(event, "check_pay_result")) {
            setLoadingVisible(true);
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Injection must come before loadOrderInfo, which would otherwise receive 0.
        ARouter.getInstance().inject(this);
        initToolbar(toolbar, getString(R.string.settlement));

        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        rgPay.setOnCheckedChangeListener(this);
        presenter.loadOrderInfo(orderId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dj_activity_pay;
    }


    @Override
    public void showToast(String msg) {
        ToastUtil.show(this, msg);

    }

    @Override
    public void hideLoading() {
        setLoadingVisible(false);
    }

    @Override
    public void onPayError() {
        setLoadingVisible(false);
    }


    @Override
    public void showOrderInfo(PayOrderInfo payOrderInfo) {
        this.payOrderInfo = payOrderInfo;

        String yuan = getString(R.string.yuan);

        // The payable amount is shown without the yuan suffix that the other amounts get.
        tvShoulPay.setText(DateUtils.format(payOrderInfo.payMoney, "0.00"));

        tvGLFee.setText(DateUtils.format(payOrderInfo.guoluMoney, "0.00") + yuan);

        tvYcFee.setText(DateUtils.format(payOrderInfo.yuanchengMoney, "0.00") + yuan);

        tvOtherFee.setText(DateUtils.format(payOrderInfo.otherMoney, "0.00") + yuan);

        tvPrePay.setText(DateUtils.format(payOrderInfo.preyMoney, "0.00") + yuan);

        tvCoupon.setText(DateUtils.format(payOrderInfo.couponMoney, "0.00") + yuan);

        // 服务费残值 = 实收 - 远程费 - 其他费
        double serviceFee = payOrderInfo.realCash - payOrderInfo.yuanchengMoney - payOrderInfo.otherMoney;
        // Worked example: realCash 120.5, yuanchengMoney 20 and otherMoney 10.25 give 90.25, which
        // is formatted with "0.00"; guoluMoney is not subtracted.
        tvServiceFee.setText(DateUtils.format(serviceFee, "0.00") + yuan);
    }

    @Override
    public void onPaySuccess(long orderId) {
        ToastUtil.show(this, R.string.settlement_complete);
        ActivityHelper.finishType(this, 1);

        // The estimate page is opened only when an OrderEstimateActivity is not already on the
        // stack, so no second copy is launched; this activity finishes either way.
        if (!ActivityStack.getInstance().contains("daijia.activity.OrderEstimateActivity")) {// 评价页不在栈中时才跳转
            Uri estimateUri = Uri.parse("arouter://app.example/daijia/"
                    + "OrderEstimateActivity?orderId=" + orderId);//跳转的地址
            ARouter.getInstance().build(estimateUri).navigation();
        }

        finish();
    }

    @Override
    public void setLoadingVisible(boolean visible) {
        // No dialog work happens while finishing, since showing a dialog on a closing activity's
        // window can leak it.
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, getString(R.string.check_pay_result));
            // Not cancelable, so back cannot dismiss it while the payment check runs.
            loadingDialog.setCancelable(false);
        }
        if (visible) {
            // The isShowing check avoids a second show when both the EventBus event and a union
            // pay success arrive.
            if (!loadingDialog.isShowing() && !isFinishing()) {
                loadingDialog.show();
            }
        } else {
            if (!isFinishing()) {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
        // Example: checking union_pay sets 5, which onActivityResult later requires; an unknown id
        // keeps the previous type but still triggers pay.
        if (checkId == R.id.wx_pay) {//切换微信支付
            selectedPayType = 1;
        } else if (checkId == R.id.alipay_pay) {
            selectedPayType = 2;
        } else if (checkId == R.id.best_pay) {
            selectedPayType = 3;
        } else if (checkId == R.id.pay_sign) {
            selectedPayType = 4;
        } else if (checkId == R.id.union_pay) {
            selectedPayType = 5;
        }
        // Payment starts on every check change, with no separate confirm step.
        presenter.pay(this,selectedPayType);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are handled only when the last selected type is union pay (5).
        if (selectedPayType == 5) {
            handlePayResult(data);
        }
    }

    private void handlePayResult(Intent data) {
        if (null == data) {
            return;
        }

        // With extras present, "pay_result" decides, ignoring case: fail and cancel show a toast,
        // success shows the check dialog, and any other value does nothing.
        if (data.getExtras() != null) {
            String payResult = data.getExtras().getString("pay_result");
            if ("fail".equalsIgnoreCase(payResult)) {
                ToastUtil.show(this,R.string.base_pay_fail);
            } else if ("cancel".equalsIgnoreCase(payResult)) {
                ToastUtil.show(this,R.string.base_cancel_pay);
            } else if ("success".equalsIgnoreCase(payResult)) {
                setLoadingVisible(true);
            }
        } else {
            // Without extras, the result text is checked for a success phrase; an empty or null
            // text returns early.
            String msg = data.getStringExtra("result");
            if (TextUtils.isEmpty(msg)) {
                return;
            }
            if (msg.contains("支付成功")) {
                setLoadingVisible(true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super so no event reaches an activity that is being destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
