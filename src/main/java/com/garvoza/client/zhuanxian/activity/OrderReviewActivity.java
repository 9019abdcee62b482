/*
 * Shows a finished order: route, service time, total paid, the driver with their score, the
 * rider's own rating and review, and a fee breakdown. initViews injects orderId and asks the
 * presenter for the order and for its payment info. The answers arrive separately in showOrder and
 * showPayInfo, which fill separate views, so either may come first. One row opens the price page
 * in the web screen through ARouter, and another dials the hot line stored in preferences.
 */
package com.garvoza.client.zhuanxian.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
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
import com.garvoza.client.base.entry.PayOrderInfo;
import com.garvoza.client.base.util.DialogUtils;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.util.DateUtils;
import com.garvoza.client.lib.util.PhoneDialer;
import com.garvoza.client.lib.widget.RatingBar;
import com.garvoza.client.lib.widget.ToastUtil;
import com.garvoza.client.zhuanxian.R;
import com.garvoza.client.zhuanxian.R2;
import com.garvoza.client.zhuanxian.contract.OrderReviewContract;
import com.garvoza.client.zhuanxian.entry.ZXOrder;
import com.garvoza.client.zhuanxian.model.OrderReviewModel;
import com.garvoza.client.zhuanxian.presenter.OrderReviewPresenter;

@Route(path = "/zhuanxian/OrderReviewActivity")
public class OrderReviewActivity extends MVPActivity<OrderReviewPresenter, OrderReviewModel> implements OrderReviewContract.OrderReviewView {
    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.all_pay)
    TextView tvAllPay;
    @BindView(R2.id.tv_start_place)
    TextView tvStartPlace;
    @BindView(R2.id.tv_to_place)
    TextView tvToPlace;
    @BindView(R2.id.tv_time)
    TextView tvTime;
    @BindView(R2.id.driver_photo)
    ImageView driverPhoto;
    @BindView(R2.id.name)
    TextView tvName;
    @BindView(R2.id.driver_rating)
    RatingBar driverRating;
    @BindView(2131492980)
    TextView tvNo;
    @BindView(R2.id.car_number)
    TextView carNumber;
    @BindView(R2.id.rating)
    RatingBar myRating;
    @BindView(R2.id.tv_content)
    TextView tvContent;
    @BindView(R2.id.review_content)
    LinearLayout reviewContent;
    @BindView(R2.id.coupon_money)
    TextView tvCoupon;
    @BindView(R2.id.guolu_fee)
    TextView tvGLFee;
    @BindView(R2.id.yc_fee)
    TextView tvYCFee;
    @BindView(R2.id.other_fee)
    TextView tvOtherFee;
    @BindView(R2.id.pre_pay)
    TextView tvPrePay;
    @BindView(R2.id.service_cash)
    TextView tvServiceFee;

    @Autowired
    public long orderId;

    /**
     * Passes the price address and title as string extras under the two keys shown; the receiving
     * screen has to read the same keys.
     */
    @OnClick(R2.id.price_ly)
    void toPrice() {
        String uri = DialogUtils.getPriceUrl();

        ARouter.getInstance()
                .build("/base/WebActivity")
                .withString("this is web url", uri)
                .withString("this is web title", getString(R.string.service_price))
                .navigation();
    }

    @OnClick(R2.id.call_service_ly)
    void callService() {
        // The hot line is read from preferences at tap time. If it was never stored, null reaches
        // callPhone and nothing happens.
        String phone = App.getPreferences().getString("hot line phone", null);
        callPhone(phone);
    }

    private void callPhone(String phone) {
        if (TextUtils.isEmpty(phone)) return;
        PhoneDialer.dial(this, phone);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // This has to run before the two presenter calls, so they receive the injected id rather
        // than 0.
        ARouter.getInstance().inject(this);
        initToolbar(toolbar, getString(R.string.order_complete));
        presenter.loadOrder(orderId);
        presenter.loadPayInfo(orderId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zx_activity_order_review1;
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void showOrder(ZXOrder order) {
        if (order == null) {
            ToastUtil.show(this, R.string.data_error);
            finish();
            return;
        }
        Glide.with(this)
                .load(order.employPhoto)
                .placeholder(R.mipmap.default_head)
                .dontAnimate()
                .into(driverPhoto);
        tvName.setText(order.employName);
        tvNo.setText(order.employNo);
        driverRating.setStarMark((float) order.employScore);

        myRating.setStarMark((float) order.orderScore);
        // The amount and the time both go through DateUtils.format, with the pattern 0.00 for the
        // amount and yyyy-MM-dd HH:mm for the service time.
        tvAllPay.setText(DateUtils.format(order.realPay, "0.00"));
        tvTime.setText(DateUtils.format(order.serverTime, "yyyy-MM-dd HH:mm"));
        tvStartPlace.setText(order.startAddress);
        tvToPlace.setText(order.endAddress);
        carNumber.setText(order.carNumber);
        // The review block is hidden only when the content is null; an empty string still shows
        // the block, with no text.
        if (order.orderContent == null) {
            reviewContent.setVisibility(View.GONE);
        } else {
            reviewContent.setVisibility(View.VISIBLE);
            tvContent.setText(order.orderContent);
        }
    }

    @Override
    public void showLoading() {
        showLoadingDialog(true);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showPayInfo(PayOrderInfo info) {
        // Every amount is formatted with two decimals and followed by the yuan unit string.
        String unit = getString(R.string.yuan);
        tvGLFee.setText(DateUtils.format(info.guoluMoney, "0.00") + unit);
        tvYCFee.setText(DateUtils.format(info.yuanchengMoney, "0.00") + unit);
        tvOtherFee.setText(DateUtils.format(info.otherMoney, "0.00") + unit);
        tvPrePay.setText(DateUtils.format(info.preyMoney, "0.00") + unit);
        tvCoupon.setText(DateUtils.format(info.couponMoney, "0.00") + unit);
        // The service fee is derived here rather than read: realCash minus yuanchengMoney and
        // otherMoney. For example, 100.00 − 20.00 − 5.00 gives 75.00. guoluMoney, preyMoney and
        // couponMoney are not subtracted.
        double serviceFee = info.realCash - info.yuanchengMoney - info.otherMoney;
        tvServiceFee.setText(DateUtils.format(serviceFee, "0.00") + unit);

    }
}
