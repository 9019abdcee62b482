/*
 * The settlement screen for an order: it loads pay info for orderId, shows the amount due and the
 * fee breakdown, and lets the user pick a payment method in a bottom popup. initData fills
 * orderId, registers with the EventBus and asks the presenter for pay info. showPayInfo stores the
 * result in payOrderInfo, and the popup later reads it to decide which methods to show. Choosing a
 * method sets payType and starts payment at once. The outcome comes back as a "check_pay_result"
 * event, as an activity result when payType is 5, or as onPaySuccess, which opens the
 * order-estimate screen and closes this one.
 */
package com.garvoza.client.zhuanche.activity;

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
import com.garvoza.client.zhuanche.R;
import com.garvoza.client.zhuanche.contract.PayContract;
import com.garvoza.client.zhuanche.model.PayModel;
import com.garvoza.client.zhuanche.presenter.PayPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/zhuanche/PayActivity")
public class PayActivity extends MVPActivity<PayPresenter, PayModel>
    implements RadioGroup.OnCheckedChangeListener, PayContract.View {
  /**
   * Filled from the "orderId" extra in initData; stays 0 if the extra is absent.
   */
  @Autowired public long orderId;

  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.shuold_pay) TextView tvShoulPay;            //应该支付
  @BindView(R.id.guolu_fee) TextView tvGLFee;                   //过路费
  @BindView(R.id.yc_fee) TextView tvYCFee;                      //远程调度费
  @BindView(R.id.other_fee) TextView tvOtherFee;                //其他费用
  @BindView(R.id.pre_pay) TextView tvPrePay;                    //预收
  @BindView(R.id.coupon_money) TextView tvCoupon;               //其它(优惠券)
  @BindView(R.id.pay_now) Button payNow;                        //立即支付
  /**
   * First bound to rg_pay in the activity layout, then reassigned in the popup's initViews to the
   * popup's own rg_pay, and that popup group is the one that gets the change listener.
   */
  @BindView(R.id.rg_pay) RadioGroup rgPay;                      //支付方式组

  @BindView(R.id.service_cash) TextView tvServiceFee;            //服务费用

  /**
   * Created lazily in toggleCheckLoading; it is separate from the base-class dialog used by
   * showLoading.
   */
  private LoadingDialog loadingDialog;

  private BasePopup payPopup;
  private RadioButton wxPayButton;
  private RadioButton alipayButton;
  private RadioButton bestPayButton;
  private RadioButton unionPayButton;
  private RadioButton signPayButton;
  /**
   * Assigned in toPay after the popup is built; the cancel handler reads this field at click time.
   */
  PopupWindow popupWindow;
  private LinearLayout cancelLayout;
  /**
   * Defaults to 6 until the user picks a method. Values, as PayPresenter starts them: 1 WeChat,
   * 2 Alipay, 4 sign-off, 5 UnionPay, 6 Best Pay.
   */
  private int payType = 6;    //支付方式 1：微信 2：支付宝 4:签单 5:银联 6：翼支付
  /**
   * Null until showPayInfo runs; the popup finishes the activity if it is still null.
   */
  private PayOrderInfo payOrderInfo;

  @Override protected int getLayoutId() {
    return R.layout.zc_activity_pay;
  }

  @Override protected void initData(Bundle savedInstanceState) {
    ARouter.getInstance().inject(this);
    initToolbar(toolbar, getString(R.string.settlement));
    // Registered here and unregistered in onDestroy, so showCheckLoading only receives events
    // between those two points.
    EventBus.getDefault().register(this);
    presenter.loadPayOrder(orderId);
  }

  @OnClick(R.id.price_ly) void toPrice() {
    String url = DialogUtils.getPriceUrl();
    ARouter.getInstance()
        .build("/base/WebActivity")
        .withString("this is web url", url)
        .withString("this is web title", getString(R.string.service_price))
        .navigation();
  }

  @OnClick(R.id.pay_now) void toPay() {
    // A new popup is built on every tap, so its views are re-read from a fresh layout and method
    // visibility is recomputed from the current payOrderInfo.
    showPayPopup();
    popupWindow = payPopup.getPopupWindow();
    popupWindow.setAnimationStyle(R.style.animTranslate);
    payPopup.showAtLocation(payNow, Gravity.BOTTOM, 0, 0);
    // Dims the activity to 0.3 alpha behind the popup; the dismiss listener in setupWindow
    // restores alpha 1 and clears FLAG_DIM_BEHIND.
    WindowManager.LayoutParams params = getWindow().getAttributes();
    params.alpha = 0.3f;
    getWindow().addFlags(
        WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    getWindow().setAttributes(params);
  }

  private void showPayPopup() {
    payPopup = new BasePopup(PayActivity.this, R.layout.popwindow_layout,
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) {

      @Override protected void initViews() {
        View contentView = getContentView();
        rgPay = (RadioGroup) contentView.findViewById(R.id.rg_pay);
        wxPayButton = (RadioButton) contentView.findViewById(R.id.wx_pay);
        alipayButton = (RadioButton) contentView.findViewById(R.id.alipay_pay);
        bestPayButton = (RadioButton) contentView.findViewById(R.id.best_pay);
        unionPayButton = (RadioButton) contentView.findViewById(R.id.union_pay);
        signPayButton = (RadioButton) contentView.findViewById(R.id.pay_sign);

        cancelLayout = (LinearLayout) contentView.findViewById(R.id.pay_cancel);
        // Tapping pay before any pay info has arrived finishes the activity instead of offering
        // payment methods.
        if (payOrderInfo == null) {
          PayActivity.this.finish();
          return;
        }

        // Buttons are only ever made visible here, never hidden, so each method's flag in
        // payOrderInfo controls whether that option is offered.
        if(payOrderInfo.aliPay){
          alipayButton.setVisibility(View.VISIBLE);
        }

        if(payOrderInfo.weixinPay){
          wxPayButton.setVisibility(View.VISIBLE);
        }

        if(payOrderInfo.overdraw){
          signPayButton.setVisibility(View.VISIBLE);
        }

        if(payOrderInfo.unionPay){
          unionPayButton.setVisibility(View.VISIBLE);
        }

        if(payOrderInfo.bestPay){
          bestPayButton.setVisibility(View.VISIBLE);
        }
      }

      @Override protected void initData() {
        // The activity itself handles the selection, so checking a method starts payment
        // immediately, with no separate confirm step.
        rgPay.setOnCheckedChangeListener(PayActivity.this);
        cancelLayout.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            // Reads the popupWindow field that toPay assigned, not the popup's own getter.
            if(popupWindow.isShowing()){
              popupWindow.dismiss();
            }
          }
        });
      }

      @Override protected void setupWindow() {
        super.setupWindow();
        // Whichever way the popup closes, this listener undoes toPay's dimming.
        getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
          @Override public void onDismiss() {
            WindowManager.LayoutParams params = PayActivity.this.getWindow().getAttributes();
            params.alpha = 1f;
            PayActivity.this.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            PayActivity.this.getWindow().setAttributes(params);
          }
        });
      }
    };
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void showCheckLoading(String event) {
    // Only the exact "check_pay_result" string shows the checking dialog; any other String posted
    // on the default bus is ignored.
    if (TextUtils.equals(event, "check_pay_result")) {
      toggleCheckLoading(true);
    }
  }

  @Override public void showMessage(String message) {
    ToastUtil.show(this, message);
  }

  @Override public void showLoading() {
    showLoadingDialog(true);
  }

  @Override public void dismissLoading() {
    dismissLoadingDialog();
  }

  @Override public void showPayInfo(PayOrderInfo payInfo) {
    // The info is stored first so that a later pay tap can build the popup from it.
    payOrderInfo = payInfo;
    String unit = getString(R.string.yuan);
    // The amount due has no unit appended, while every fee row below gets the yuan suffix.
    tvShoulPay.setText(DateUtils.format(payInfo.payMoney, "0.00"));
    tvGLFee.setText(DateUtils.format(payInfo.guoluMoney, "0.00") + unit);
    tvYCFee.setText(DateUtils.format(payInfo.yuanchengMoney, "0.00") + unit);
    tvOtherFee.setText(DateUtils.format(payInfo.otherMoney, "0.00") + unit);
    tvPrePay.setText(DateUtils.format(payInfo.preyMoney, "0.00") + unit);
    tvCoupon.setText(DateUtils.format(payInfo.couponMoney, "0.00") + unit);
    // Same derivation as the review screen: realCash minus the remote-dispatch and other fees,
    // e.g. 50 − 10 − 5 gives 35.
    double cash = payInfo.realCash - payInfo.yuanchengMoney -
        payInfo.otherMoney;
    tvServiceFee.setText(DateUtils.format(cash, "0.00") + unit);
  }

  @Override public void onPaySuccess(long orderId) {
    ToastUtil.show(this, R.string.settlement_complete);
    // Calls ActivityHelper.finishType with type 2. The order-estimate screen is then opened only
    // if it isn't already on the stack, so it never appears twice.
    ActivityHelper.finishType(this, 2);
    if (!ActivityStack.getInstance().contains("zhuanche.activity.OrderEstimateActivity")) {
      // The route URI carries orderId as a query parameter.
      Uri uri = Uri.parse("arouter://app.example/zhuanche/" +
          "OrderEstimateActivity?orderId=" + orderId);
      ARouter.getInstance().build(uri).navigation();
    }
    finish();
  }

  @Override public void toggleCheckLoading(boolean show) {
    // Does nothing once the activity is finishing; that check is repeated right before show and
    // dismiss.
    if (isFinishing()) return;
    // The dialog is created once and made non-cancelable, so the user can't close it while the
    // result is being checked.
    if (loadingDialog == null) {
      loadingDialog = new LoadingDialog(this, getString(R.string.check_pay_result));
      loadingDialog.setCancelable(false);
    }
    if (show) {
      if (!loadingDialog.isShowing() && !isFinishing()) {
        loadingDialog.show();
      }
    } else {
      if (!isFinishing()) {
        loadingDialog.dismiss();
      }
    }
  }

  /**
   * Maps the checked radio id to payType. An id matching none of the five leaves payType unchanged
   * (for example still the default 6), and startPay still runs with that value.
   */
  @Override public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
    if (checkId == R.id.wx_pay) {
      payType = 1;
    } else if (checkId == R.id.alipay_pay) {
      payType = 2;
    } else if (checkId == R.id.best_pay) {
      payType = 6;
    } else if (checkId == R.id.pay_sign) {
      payType = 4;
    } else if (checkId == R.id.union_pay) {
      payType = 5;
    }
    presenter.startPay(this, payType);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only UnionPay (payType 5) results are read here; any other payType ignores the returned
    // data.
    if (payType == 5) {
      handlePayResult(data);
    }
  }

  private void handlePayResult(Intent data) {
    if (data == null) return;
    // The "pay_result" extra is checked first: fail and cancel show a toast and stop, success
    // shows the checking dialog. Any other value, or no extras at all, falls through to the
    // "result" extra.
    if (data.getExtras() != null) {
      String strResult = data.getExtras().getString("pay_result");
      if ("fail".equalsIgnoreCase(strResult)) {
        ToastUtil.show(this, R.string.base_pay_fail);
        return;
      } else if ("cancel".equalsIgnoreCase(strResult)) {
        ToastUtil.show(this, R.string.base_cancel_pay);
        return;
      } else if ("success".equalsIgnoreCase(strResult)) {
        toggleCheckLoading(true);
        return;
      }
    }

    String result = data.getStringExtra("result");
    // As a fallback, a "result" string containing "支付成功" also shows the checking dialog; otherwise
    // nothing happens.
    if (!TextUtils.isEmpty(result) && result.contains("支付成功")) {
      toggleCheckLoading(true);
    }
  }

  @Override
  protected void onDestroy() {
    // Unregisters before the base teardown so no event is delivered to a destroyed activity.
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }
}
