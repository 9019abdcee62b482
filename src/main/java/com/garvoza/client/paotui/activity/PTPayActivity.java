/*
 * Payment screen for an errand order. initData injects orderId from the intent, registers on
 * EventBus and asks the presenter for payment info; showPayInfo then fills the fee rows and
 * creates the weight-fee dialog. Tapping the ensure button builds a bottom popup listing only the
 * payment methods the loaded PayOrderInfo enables, and dims the window until the popup closes.
 * Checking a method maps it to payType and calls presenter.pay. A non-cancelable loading dialog is
 * shown or hidden by the EventBus "check_pay_result" event, by onActivityResult when payType is 5,
 * and by presenter callbacks.
 */
package com.garvoza.client.paotui.activity;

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
import com.garvoza.client.base.util.ActivityHelper;
import com.garvoza.client.base.util.DialogUtils;
import com.garvoza.client.base.entry.PayOrderInfo;
import com.garvoza.client.base.view.BasePopup;
import com.garvoza.client.lib.app.ActivityStack;
import com.garvoza.client.lib.util.DateUtils;
import com.garvoza.client.lib.widget.ToastUtil;
import com.garvoza.client.lib.widget.dialog.LoadingDialog;
import com.garvoza.client.paotui.R;
import com.garvoza.client.paotui.contract.PayContract;
import com.garvoza.client.paotui.dialog.WeightFeeDialog;
import com.garvoza.client.paotui.model.PayModel;
import com.garvoza.client.paotui.presenter.PayPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/paotui/PTPayActivity")
public class PTPayActivity extends MVPActivity<PayPresenter, PayModel> implements RadioGroup.OnCheckedChangeListener, PayContract.PayView {

  /**
   * Filled by the generated ARouter injector in initData; with no extra it keeps the default 0.
   */
  @Autowired
  public long orderId;
  @BindView(2131493375)
  TextView tvPayMoney;
  @BindView(2131493363)
  TextView tvGLFee;
  @BindView(2131493380)
  TextView tvServiceFee;
  @BindView(2131493377)
  TextView tvPrePay;
  @BindView(2131493426)
  TextView tvWeightFee;
  @BindView(2131493373)
  TextView tvOtherFee;
  @BindView(2131493395)
  TextView tvYcFee;
  @BindView(2131493359)
  TextView tvCoupon;
  @BindView(2131492997)
  Button ensure;
  @BindView(2131493365)
  TextView tvMemo;
  @BindView(2131493378)
  TextView tvRunMoney;
  @BindView(2131493390)
  TextView tvWaitMoney;
  @BindView(2131493391)
  TextView tvWaitTime;
  @BindView(2131493379)
  TextView tvRunTime;
  @BindView(2131493338)
  Toolbar toolbar;
  @BindView(2131493221)
  RadioGroup rgPay;
  @BindView(2131493096)
  TextView tvToggle;
  private LoadingDialog loadingDialog;
  private WeightFeeDialog weightFeeDialog;
  private RadioButton alipayRb;
  private RadioButton signPayRb;
  private RadioButton unionPayRb;
  private RadioButton bestPayRb;
  private RadioButton wxPayRb;
  /**
   * Rebuilt on every toPay call, so popWindow always refers to the latest popup.
   */
  private BasePopup payPopup;
  private PayOrderInfo payOrderInfo;
  private LinearLayout cancelLayout;
  PopupWindow popWindow;
  /**
   * Starts at 3, the same code that best_pay maps to, and changes only when a radio button in the
   * popup is checked.
   */
  private int payType = 3;

  @OnClick(2131492997)
  void toPay() {
    initPopup();
    // Stored so the cancel row and onDestroy can dismiss the popup.
    popWindow = payPopup.getPopupWindow();

    popWindow.setAnimationStyle(R.style.animTranslate);
    payPopup.showAtLocation(ensure, Gravity.BOTTOM, 0, 0);
    WindowManager.LayoutParams lp = getWindow().getAttributes();
    // The window is dimmed to alpha 0.3 with FLAG_DIM_BEHIND; the popup's dismiss listener
    // restores alpha 1 and clears the flag.
    lp.alpha = 0.3f;
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    getWindow().setAttributes(lp);
  }

  @OnClick(2131493172)
  void toPrice() {
    String url = DialogUtils.getPriceUrl();
    // The receiving web screen reads these exact extra key strings, so both sides must match.
    ARouter.getInstance().build("/base/WebActivity")
            .withString("this is web url", url)
            .withString("this is web title", getString(R.string.service_price))
            .navigation();
  }

  //显示支付方式弹窗
  private void initPopup() {
    payPopup = new BasePopup(this, R.layout.popwindow_layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) {
      @Override
      protected void initViews() {
        View view = getContentView();
        // This reassigns the bound rgPay field to the popup's group, so after the first popup the
        // field no longer refers to the layout's own group.
        rgPay = view.findViewById(R.id.rg_pay);
        wxPayRb = view.findViewById(R.id.wx_pay);
        alipayRb = view.findViewById(R.id.alipay_pay);
        bestPayRb = view.findViewById(R.id.best_pay);
        unionPayRb = view.findViewById(R.id.union_pay);
        signPayRb = view.findViewById(R.id.pay_sign);
        cancelLayout = view.findViewById(R.id.pay_cancel);
        // If payment info has not been loaded, or the load returned null, there is nothing to
        // offer, so the activity closes.
        if (payOrderInfo == null) {
          PTPayActivity.this.finish();
          return;
        }
        // Only methods whose flag is set are made visible; the others keep the visibility given in
        // the popup layout.
        if (payOrderInfo.aliPay) {
          alipayRb.setVisibility(View.VISIBLE);
        }
        if (payOrderInfo.weixinPay) {
          wxPayRb.setVisibility(View.VISIBLE);
        }
        if (payOrderInfo.overdraw) {
          signPayRb.setVisibility(View.VISIBLE);
        }
        if (payOrderInfo.unionPay) {
          unionPayRb.setVisibility(View.VISIBLE);
        }
        if (payOrderInfo.bestPay) {
          bestPayRb.setVisibility(View.VISIBLE);
        }
      }

      @Override
      protected void initData() {
        // The activity is the listener, so every check in the popup triggers onCheckedChanged and
        // a pay request.
        rgPay.setOnCheckedChangeListener(PTPayActivity.this);
        cancelLayout.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (popWindow.isShowing()) {
              popWindow.dismiss();
            }
          }
        });
      }

      @Override
      protected void setupWindow() {
        super.setupWindow();
        // The window is restored whenever the popup closes, whether by the cancel row, by
        // onDestroy or in any other way.
        getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
          @Override
          public void onDismiss() {
            WindowManager.LayoutParams lp = PTPayActivity.this.getWindow().getAttributes();
            lp.alpha = 1f;
            PTPayActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            PTPayActivity.this.getWindow().setAttributes(lp);
          }
        });
      }
    };
  }

  @OnClick(2131493053)
  void lookWeight() {
    // The dialog exists only after showPayInfo has run, so before that the tap does nothing.
    if (weightFeeDialog != null) {
      weightFeeDialog.show();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void showCheckLoading(String event) {
    // Every String event posted on the bus arrives here; only this exact value shows the loading
    // dialog.
    if (TextUtils.equals(event, "check_pay_result")) {
      showPayResultLoading(true);
    }
  }

  @Override
  protected void initData(final Bundle savedInstanceState) {
    initToolbar(toolbar, getString(R.string.pt_pay));
    // Injection must come before loadPayInfo so orderId holds the intent's value rather than 0.
    ARouter.getInstance().inject(this);
    // This is paired with the unregister in onDestroy.
    EventBus.getDefault().register(this);
    presenter.loadPayInfo(orderId);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.pt_activity_pay;
  }

  @Override
  public void showToast(String msg) {
    ToastUtil.show(this, msg);
  }

  @Override
  public void hideLoading() {
    showPayResultLoading(false);
  }

  @Override
  public void onPayFailure() {
    showPayResultLoading(false);
  }

  @Override
  public void showPayInfo(PayOrderInfo payOrderInfo) {
    // The value is stored before the null check, so a null response clears earlier info before the
    // screen closes.
    this.payOrderInfo = payOrderInfo;
    if (payOrderInfo == null) {
      finish();
      return;
    }
    String yuan = getString(R.string.yuan);
    String payMoney = "" + DateUtils.format(payOrderInfo.payMoney, "0.00");
    tvPayMoney.setText(payMoney);
    tvGLFee.setText(DateUtils.format(payOrderInfo.guoluMoney, "0.00") + yuan);
    // The other-fee row sums four fields, e.g. 2 + 3 + 1 + 0.5 shows as "6.50" plus the currency
    // suffix.
    tvOtherFee.setText(DateUtils.format(payOrderInfo.otherMoney + payOrderInfo.thanksCash + payOrderInfo.goodsCash + payOrderInfo.protectPrice, "0.00") + yuan);
    tvPrePay.setText(DateUtils.format(payOrderInfo.preyMoney, "0.00") + yuan);
    // The service fee is derived by subtraction, e.g. realCash 50 minus 5, 2, 1 and 2 gives
    // "40.00".
    double serviceFee = payOrderInfo.realCash - payOrderInfo.yuanchengMoney - payOrderInfo.otherMoney - payOrderInfo.czMoney - payOrderInfo.guoluMoney;
    tvServiceFee.setText(DateUtils.format(serviceFee, "0.00") + yuan);
    tvWeightFee.setText(DateUtils.format(payOrderInfo.weightPrice, "0.00") + yuan);
    tvCoupon.setText(DateUtils.format(payOrderInfo.couponMoney, "0.00") + yuan);
    tvRunTime.setText("行驶时间费用(" + payOrderInfo.travelTime + "");
    tvRunMoney.setText(DateUtils.format(payOrderInfo.travelTimeMoney, "0.00") + yuan);
    tvWaitTime.setText("等待时长费用(" + payOrderInfo.waitedTime + "");
    tvWaitMoney.setText(DateUtils.format(payOrderInfo.waitPrice, "0.00") + yuan);
    tvYcFee.setText(DateUtils.format(payOrderInfo.yuanchengMoney, "0.00") + yuan);
    // INVISIBLE hides an empty remark but keeps its space in the layout.
    if (TextUtils.isEmpty(payOrderInfo.remark)) {
      tvMemo.setVisibility(View.INVISIBLE);
    } else {
      tvMemo.setText("" + payOrderInfo.remark);
    }
    // The dialog is built once from the first info's content; later showPayInfo calls do not
    // refresh it.
    if (weightFeeDialog == null) {
      weightFeeDialog = new WeightFeeDialog(this, payOrderInfo.weightPriceContent);
    }
  }

  @Override
  public void onSettlementComplete(long orderId) {
    ToastUtil.show(this, R.string.settlement_complete);
    ActivityHelper.finishType(this, 3);
    // The estimate screen is opened with orderId only when the activity stack does not already
    // hold it; either way this screen then closes.
    boolean isEstimate = ActivityStack.getInstance().contains("paotui.activity.OrderEstimateActivity");
    if (!isEstimate) {
      Uri uri = Uri.parse("arouter://client.example/paotui/OrderEstimateActivity" + "?orderId=" + orderId);
      ARouter.getInstance().build(uri).navigation();
    }
    finish();
  }

  @Override
  public void showPayResultLoading(boolean isShow) {
    // No dialog is created, shown or dismissed once the activity is finishing.
    if (this.isFinishing()) {
      return;
    }
    // The dialog is created lazily and made non-cancelable so the user cannot close it while the
    // result is being checked.
    if (loadingDialog == null) {
      loadingDialog = new LoadingDialog(this, getString(R.string.check_pay_result));
      loadingDialog.setCancelable(false);
    }
    if (isShow) {
      if (!loadingDialog.isShowing() && !this.isFinishing()) {
        loadingDialog.show();
      }
    } else {
      if (!this.isFinishing()) {
        loadingDialog.dismiss();
      }
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only results for payType 5, which union_pay maps to, are handled here; results for the other
    // methods are ignored.
    if (payType == 5) {
      handlePayResult(data);
    }
  }

  private void handlePayResult(Intent data) {
    if (data == null) {
      return;
    }
    // Two result formats are read: a "pay_result" string in the extras, compared
    // case-insensitively, where only "success" shows loading and "fail" or "cancel" show a toast;
    // or, when there are no extras, a "result" string.
    if (data.getExtras() != null) {
      String payResult = data.getExtras().getString("pay_result");
      if ("fail".equalsIgnoreCase(payResult)) {
        ToastUtil.show(this, com.garvoza.client.base.R.string.base_pay_fail);
      } else if ("cancel".equalsIgnoreCase(payResult)) {
        ToastUtil.show(this, com.garvoza.client.base.R.string.base_cancel_pay);
      } else if ("success".equalsIgnoreCase(payResult)) {
        showPayResultLoading(true);
      }
    } else {
      String result = data.getStringExtra("result");
      if (!TextUtils.isEmpty(result)) {
        if (result.contains("")) {
          showPayResultLoading(true);
        }
      }
    }
  }

  @Override
  protected void onDestroy() {
    EventBus.getDefault().unregister(this);
    // Dismissing the popup and the dialog here keeps no window attached to the activity after it
    // is destroyed.
    if (popWindow != null) {
      popWindow.dismiss();
    }
    if (weightFeeDialog != null) {
      weightFeeDialog.dismiss();
    }
    super.onDestroy();
  }

  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId) {
    // The mapping is wx 1, alipay 2, best 3, sign 4, union 5. Any other id keeps the previous
    // payType, yet pay is still requested.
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
}
