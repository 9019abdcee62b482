/*
 * Shows the summary of a completed order: driver photo, name, number and car, the driver's and the
 * order's star ratings, route, service time, total paid, a fee breakdown and optional review text.
 * initData fills orderId from the Intent and then asks the presenter for the order and for its pay
 * info. The presenter answers through showOrder and showPayInfo, and each of those fills its own
 * separate set of views, so their results can arrive in either order. Taps open the price web
 * page, collect the driver through the presenter, or dial the hotline stored in app preferences.
 */
package com.garvoza.client.zhuanche.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.garvoza.client.base.base.MVPActivity;
import com.garvoza.client.base.util.DialogUtils;
import com.garvoza.client.base.entry.PayOrderInfo;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.util.DateUtils;
import com.garvoza.client.lib.util.PhoneDialer;
import com.garvoza.client.lib.widget.RatingBar;
import com.garvoza.client.lib.widget.ToastUtil;
import com.garvoza.client.zhuanche.R;
import com.garvoza.client.zhuanche.contract.OrderReviewContract;
import com.garvoza.client.zhuanche.entry.ZCOrder;
import com.garvoza.client.zhuanche.model.OrderReviewModel;
import com.garvoza.client.zhuanche.presenter.OrderReviewPresenter;

@Route(path = "/zhuanche/OrderReviewActivity")
public class OrderReviewActivity extends
    MVPActivity<OrderReviewPresenter, OrderReviewModel> implements OrderReviewContract.View {
  /**
   * Set by ARouter.inject in initData from the "orderId" extra; if the extra is absent it stays 0,
   * and 0 is still passed to both presenter loads.
   */
  @Autowired public long orderId;

  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.driver_rating) RatingBar driverRating;    //司机评价
  @BindView(R.id.rating) RatingBar myRating;     //我的评价
  @BindView(R.id.name) TextView tvName;
  @BindView(R.id.driver_no) TextView tvNo;
  @BindView(R.id.driver_photo) ImageView driverPhoto;    //司机头像
  @BindView(R.id.all_pay) TextView tvAllPay;
  @BindView(R.id.tv_time) TextView tvTime;
  @BindView(R.id.tv_start_place) TextView tvStartPlace;
  @BindView(R.id.tv_to_place) TextView tvToPlace;
  @BindView(R.id.tv_content) TextView tvContent;    //点评内容
  @BindView(R.id.collect) Button collect;
  @BindView(R.id.car_type) TextView carType;
  @BindView(R.id.car_number) TextView carNumber;

  @BindView(R.id.service_cash) TextView tvServiceFee;    //服务费
  @BindView(R.id.guolu_fee) TextView tvGLFee;   //过路费
  @BindView(R.id.yc_fee) TextView tvYCFee ;    //远程调度费
  @BindView(R.id.other_fee) TextView tvOtherFee ;    //其他费用
  @BindView(R.id.pre_pay) TextView tvPrePay;    //预收
  @BindView(R.id.coupon_money) TextView tvCoupon;   //优惠券

  @BindView(R.id.review_content) LinearLayout reviewContent;

  @Override protected int getLayoutId() {
    return R.layout.zc_activity_order_review;
  }

  @Override protected void initData(Bundle savedInstanceState) {
    // Must run before the presenter calls below, otherwise they would read orderId before it is
    // filled from the Intent.
    ARouter.getInstance().inject(this);
    initToolbar(toolbar, getString(R.string.order_complete));
    presenter.loadOrder(orderId);
    presenter.loadPayInfo(orderId);
  }

  @OnClick(R.id.price_ly) void toPrice(){
    // The URL and title go to the /base/WebActivity route under literal string keys, and the page
    // reads them by those same keys.
    String url = DialogUtils.getPriceUrl();
    ARouter.getInstance()
        .build("/base/WebActivity")
        .withString("this is web url", url)
        .withString("this is web title", getString(R.string.service_price))
        .navigation();
  }

  @OnClick(R.id.collect) void collectDriver() {
    // No driver or order id is passed here; the presenter supplies it.
    presenter.collectDriver();
  }

  @OnClick(R.id.call_service_ly) void callService(){
    // The hotline number is read from app preferences; if it was never stored the default is null,
    // and dialPhone then does nothing.
    dialPhone(App.getPreferences().getString("hot line phone", null));
  }

  private void dialPhone(String number) {
    // A null or empty number returns without any message to the user.
    if (TextUtils.isEmpty(number)) return;
    PhoneDialer.dial(this, number);
  }

  @Override public void showMessage(String message) {
    ToastUtil.show(this, message);
  }

  @Override public void showOrder(ZCOrder zcOrder) {
    // A null order counts as a load failure: the screen shows a toast and closes, because every
    // line below dereferences zcOrder.
    if (zcOrder == null) {
      ToastUtil.show(this, R.string.data_error);
      finish();
      return;
    }
    Glide.with(this)
        .load(zcOrder.employPhoto)
        .placeholder(R.mipmap.default_head)
        .dontAnimate()
        .into(driverPhoto);
    tvName.setText(zcOrder.employName);
    tvNo.setText(zcOrder.employNo);
    // Both scores are narrowed to float for the custom RatingBar's setStarMark.
    driverRating.setStarMark((float) zcOrder.employScore);
    myRating.setStarMark((float) zcOrder.orderScore);
    // The total paid uses the "0.00" pattern with no unit appended, unlike the fee rows in
    // showPayInfo.
    tvAllPay.setText(DateUtils.format(zcOrder.realPay, "0.00"));
    tvTime.setText(DateUtils.format(zcOrder.serverTime, "yyyy-MM-dd HH:mm"));
    tvStartPlace.setText(zcOrder.startAddress);
    tvToPlace.setText(zcOrder.endAddress);
    collect.setText(R.string.collect_driver);
    carNumber.setText(zcOrder.carNumber);
    carType.setText(zcOrder.carTypeName);

    String unit = getString(R.string.yuan);

    // Both null and "" hide the whole review block rather than leaving an empty section on screen.
    if(zcOrder.orderContent != null && !zcOrder.orderContent.equals("")) {
      reviewContent.setVisibility(View.VISIBLE);
      tvContent.setText(zcOrder.orderContent);
    }else {
      reviewContent.setVisibility(View.GONE);
    }
  }

  @Override public void showPayInfo(PayOrderInfo payOrderInfo) {
    String unit = getString(R.string.yuan);
    // Each fee row is formatted with "0.00" and then has the localized yuan unit appended.
    tvGLFee.setText(DateUtils.format(payOrderInfo.guoluMoney, "0.00") + unit);
    tvYCFee.setText(DateUtils.format(payOrderInfo.yuanchengMoney, "0.00") + unit);
    tvOtherFee.setText(DateUtils.format(payOrderInfo.otherMoney, "0.00") + unit);
    tvPrePay.setText(DateUtils.format(payOrderInfo.preyMoney, "0.00") + unit);
    tvCoupon.setText(DateUtils.format(payOrderInfo.couponMoney, "0.00") + unit);
    // The service fee is derived rather than read: realCash minus the remote-dispatch fee and the
    // other fees, e.g. realCash 50, yuanchengMoney 10 and otherMoney 5 give 35. Tolls, prepayment
    // and coupon are not subtracted.
    double cash = payOrderInfo.realCash - payOrderInfo.yuanchengMoney -
        payOrderInfo.otherMoney;
    tvServiceFee.setText(DateUtils.format(cash, "0.00") + unit);
  }
  @Override public void showLoading() {
    showLoadingDialog(true);
  }

  @Override public void dismissLoading() {
    dismissLoadingDialog();
  }
}
