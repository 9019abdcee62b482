/*
 * Settles a freight order. initData reads the routed order id, registers for EventBus events and
 * asks the presenter for the pay info. showPayInfo stores that info and fills the fee views. Pay
 * Now opens a bottom popup, dims the window and lists only the payment channels the info allows.
 * Picking a channel sets payType and starts presenter.pay at once. A result returned through
 * onActivityResult, or an EventBus tag, can show a non-cancelable checking dialog, and
 * onPaySucceed closes the screen and may open the estimate screen. onDestroy unregisters and
 * dismisses the popup and the dialog.
 */
package com.garvoza.client.freight.activity;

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
import com.garvoza.client.freight.R;
import com.garvoza.client.freight.R2;
import com.garvoza.client.freight.contract.PayContract;
import com.garvoza.client.freight.model.PayModel;
import com.garvoza.client.freight.presenter.PayPresenter;
import com.garvoza.client.lib.app.ActivityStack;
import com.garvoza.client.lib.util.DateUtils;
import com.garvoza.client.lib.widget.ToastUtil;
import com.garvoza.client.lib.widget.dialog.LoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/freight/PayActivity")
public class PayActivity extends MVPActivity<PayPresenter, PayModel>
        implements RadioGroup.OnCheckedChangeListener, PayContract.PayView {

    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.shuold_pay)
    TextView tvShoulPay;
    @BindView(R2.id.service_cash)
    TextView tvServiceFee;
    @BindView(R2.id.guolu_fee)
    TextView tvGLFee;
    @BindView(R2.id.yc_fee)
    TextView tvYCFee;
    @BindView(R2.id.other_fee)
    TextView tvOtherFee;
    @BindView(R2.id.pre_pay)
    TextView tvPrePay;
    @BindView(R2.id.coupon_money)
    TextView tvCoupon;
    /**
     * Bound first to the screen's layout, then replaced by the popup's radio group each time the
     * popup builds its views; the checked-change listener is attached to the popup's group.
     */
    @BindView(R2.id.rg_pay)
    RadioGroup rgPay;
    @BindView(R2.id.pay_now)
    Button payNow;

    @Autowired(name = "orderId")
    public long orderId;

    /**
     * Channel code sent to the presenter: 1 WeChat, 2 Alipay, 3 Best Pay, 4 automatic signed
     * credit, 5 UnionPay. It stays 3 until a channel is picked, and an unmatched id keeps the
     * previous value.
     */
    private int payType = 3;
    /**
     * Null until the presenter calls showPayInfo; the popup reads it to choose which channels to
     * show.
     */
    private PayOrderInfo orderInfo;
    PopupWindow popupWindow;
    private BasePopup payPopup;

    /**
     * This dialog is separate from the base class's loading dialog and is used only while a
     * payment result is being checked.
     */
    private LoadingDialog loadingDialog;

    private RadioButton wxPayRadio;
    private RadioButton alipayRadio;
    private RadioButton signPayRadio;
    private RadioButton unionPayRadio;
    private RadioButton bestPayRadio;
    private LinearLayout cancelLayout;

    @OnClick(R2.id.price_ly)
    void toPrice() {
        String url = DialogUtils.getPriceUrl();
        ARouter.getInstance().build("/base/WebActivity")
                .withString("this is web url", url)
                .withString("this is web title", getString(R.string.service_price))
                .navigation();
    }

    @OnClick(R2.id.pay_now)
    void toPay() {
        // This call must come first, because the next line reads the popup window from the new
        // payPopup. A new popup is built on every tap.
        showPayPopup();
        popupWindow = payPopup.getPopupWindow();
        popupWindow.setAnimationStyle(R.style.animTranslate);
        payPopup.showAtLocation(payNow, Gravity.BOTTOM, 0, 0);

        // An alpha of 0.3 with FLAG_DIM_BEHIND darkens the screen behind the popup; the dismiss
        // listener in setupWindow sets the alpha back to 1.0 and clears the flag.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.3f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    private void showPayPopup() {
        payPopup = new BasePopup(this, R.layout.popwindow_layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) {

            @Override
            protected void initViews() {
                View contentView = getContentView();
                // This reassigns the activity's rgPay and radio fields to the popup's views, so
                // later code works on the popup's copies.
                rgPay = contentView.findViewById(R.id.rg_pay);
                wxPayRadio = contentView.findViewById(R.id.wx_pay);
                alipayRadio = contentView.findViewById(R.id.alipay_pay);
                bestPayRadio = contentView.findViewById(R.id.best_pay);
                unionPayRadio = contentView.findViewById(R.id.union_pay);
                signPayRadio = contentView.findViewById(R.id.pay_sign);
                cancelLayout = contentView.findViewById(R.id.pay_cancel);

                // If the pay info has not arrived yet, there is nothing to offer, so the whole
                // screen closes.
                if (orderInfo == null) {
                    PayActivity.this.finish();
                    return;
                }

                // A channel becomes visible only when its flag is true; nothing here hides a
                // channel, so any channel shown by the layout stays shown.
                if (orderInfo.aliPay) {
                    alipayRadio.setVisibility(View.VISIBLE);
                }

                if (orderInfo.weixinPay) {
                    wxPayRadio.setVisibility(View.VISIBLE);
                }
                if (orderInfo.overdraw) {
                    signPayRadio.setVisibility(View.VISIBLE);
                }
                if (orderInfo.unionPay) {
                    unionPayRadio.setVisibility(View.VISIBLE);
                }
                if (orderInfo.bestPay) {
                    bestPayRadio.setVisibility(View.VISIBLE);
                }
            }

            @Override
            protected void initData() {
                rgPay.setOnCheckedChangeListener(PayActivity.this);

                // The cancel click reads the popupWindow field, which toPay assigns right after
                // the popup is built and before the user can tap.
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
                // Restoring the window here covers every way the popup closes, whether by cancel,
                // an outside touch or onDestroy.
                getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams wl = PayActivity.this.getWindow().getAttributes();
                        wl.alpha = 1.0f;
                        PayActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        PayActivity.this.getWindow().setAttributes(wl);
                    }
                });
            }
        };
    }


    /**
     * Receives every String event posted on the bus, on the main thread; only the
     * "check_pay_result" tag opens the checking dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showCheckLoading(String tag) {
        if (TextUtils.equals(tag, "check_pay_result")) {
            showPayChecking(true);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Injection comes before the query so that orderId holds the routed value. Registering
        // here is paired with the unregister in onDestroy.
        ARouter.getInstance().inject(this);
        initToolbar(toolbar, getString(R.string.settlement));

        EventBus.getDefault().register(this);

        presenter.queryPayInfo(orderId);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.hy_activity_pay;
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void showLoading() {
        showLoadingDialog(false);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showPayInfo(PayOrderInfo orderInfo) {
        // Kept for the popup, which needs the channel flags when Pay Now is tapped.
        this.orderInfo = orderInfo;
        String unit = getString(R.string.yuan);
        tvShoulPay.setText(DateUtils.format(orderInfo.payMoney, "0.00"));
        tvGLFee.setText(DateUtils.format(orderInfo.guoluMoney, "0.00") + unit);
        tvYCFee.setText(DateUtils.format(orderInfo.yuanchengMoney, "0.00") + unit);
        tvOtherFee.setText(DateUtils.format(orderInfo.otherMoney, "0.00") + unit);
        tvPrePay.setText(DateUtils.format(orderInfo.preyMoney, "0.00") + unit);
        tvCoupon.setText(DateUtils.format(orderInfo.couponMoney, "0.00") + unit);

        // The same service fee rule as the review screen: for example, realCash 120 less
        // yuanchengMoney 15 and otherMoney 5 gives 100.
        double serviceFee = orderInfo.realCash - orderInfo.yuanchengMoney - orderInfo.otherMoney;
        tvServiceFee.setText(DateUtils.format(serviceFee, "0.00") + unit);
    }

    @Override
    public void onPaySucceed(long orderId) {
        ToastUtil.show(this, R.string.settlement_complete);
        ActivityHelper.finishType(this, 4);
        // The estimate screen is opened by URI, with orderId as a query parameter, only if the
        // activity stack does not already hold it, so a second copy is not stacked.
        if (!ActivityStack.getInstance().contains("freight.activity.OrderEstimateActivity")) {
            Uri uri = Uri.parse("arouter://client.app.example/freight/OrderEstimateActivity?orderId=" + orderId);
            ARouter.getInstance().build(uri).navigation();
        }
        // The checking dialog goes with the screen.
        showPayChecking(false);
        // This comes after showPayChecking(false), because once finish() is called isFinishing()
        // is true and showPayChecking would return without dismissing the dialog.
        finish();
    }

    @Override
    public void showPayChecking(boolean isShow) {
        // Does nothing once the screen is closing, so a late event or result cannot show a dialog
        // on a finishing activity.
        if (isFinishing()) {
            return;
        }
        // The dialog is created once on first use and cannot be cancelled by the user; later calls
        // only show or hide it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, getString(R.string.check_pay_result));
            loadingDialog.setCancelable(false);
        }
        if (isShow) {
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
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.wx_pay) {// 微信
            payType = 1;
        } else if (checkedId == R.id.alipay_pay) {// 支付宝
            payType = 2;
        } else if (checkedId == R.id.best_pay) { // 翼支付
            payType = 3;
        } else if (checkedId == R.id.pay_sign) { // 自动签约赊款
            payType = 4;
        } else if (checkedId == R.id.union_pay) { // 银联
            payType = 5;
        }
        // Each change of the checked channel starts a payment straight away; there is no separate
        // confirm step in the popup.
        presenter.pay(this, payType);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 5 is the UnionPay type set in onCheckedChanged
        if (payType == 5) {
            // The result of another payType is not read through onActivityResult here.
            handlePayResult(data);
        }
    }

    private void handlePayResult(Intent data) {
        if (data == null) {
            return;
        }
        Bundle extras = data.getExtras();
        // A "pay_result" extra of fail, cancel or success is handled and returns, with case
        // ignored. Any other value, or no extras at all, falls through to the "result" string
        // check below.
        if (extras != null) {
            String result = data.getExtras().getString("pay_result");
            if ("fail".equalsIgnoreCase(result)) {
                ToastUtil.show(this, R.string.base_pay_fail);
                return;
            }

            if ("cancel".equalsIgnoreCase(result)) {
                ToastUtil.show(this, R.string.base_cancel_pay);
                return;
            }

            if ("success".equalsIgnoreCase(result)) {
                showPayChecking(true);
                return;
            }
        }

        // A non-empty "result" is shown as a check only when it contains the marker text;
        // otherwise nothing happens.
        String result = data.getStringExtra("result");
        if (!TextUtils.isEmpty(result)) {
            if (result.contains("支付成功")) {
                showPayChecking(true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops bus events from reaching a destroyed screen. Both dismissals
        // are guarded because the popup and the dialog may never have been created.
        EventBus.getDefault().unregister(this);
        if (popupWindow != null) popupWindow.dismiss();
        if (loadingDialog != null) loadingDialog.dismiss();
        super.onDestroy();
    }
}
