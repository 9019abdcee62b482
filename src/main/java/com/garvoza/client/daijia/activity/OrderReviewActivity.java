/*
 * Shows a completed order: the driver's photo, name and score, the user's own score and review
 * text, the total, and a fee breakdown. initViews injects orderId from the intent, then asks the
 * presenter for both the order and its payment info. The presenter answers through showOrder and
 * showPayInfo, which fill separate views, so neither depends on the other. Two rows react to taps:
 * one opens a price page in a web screen, and the other dials the hotline stored in preferences.
 */
package com.garvoza.client.daijia.activity;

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
import com.garvoza.client.base.util.DialogUtils;
import com.garvoza.client.base.entry.PayOrderInfo;
import com.garvoza.client.daijia.R;
import com.garvoza.client.daijia.R2;
import com.garvoza.client.daijia.contract.OrderReviewContract;
import com.garvoza.client.daijia.entry.DJOrder;
import com.garvoza.client.daijia.model.OrderReviewModel;
import com.garvoza.client.daijia.presenter.OrderReviewPresenter;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.util.DateUtils;
import com.garvoza.client.lib.util.PhoneDialer;
import com.garvoza.client.lib.widget.RatingBar;
import com.garvoza.client.lib.widget.ToastUtil;

@Route(path = "/daijia/OrderReviewActivity")
public class OrderReviewActivity extends MVPActivity<OrderReviewPresenter, OrderReviewModel>
        implements OrderReviewContract.OrderReviewView {

     @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.driver_rating)
    RatingBar driverRating;
    @BindView(R2.id.rating)
    RatingBar myRating;
    @BindView(R2.id.name)
    TextView tvName;
    @BindView(R2.id.driver_photo)
    ImageView driverPhoto;
    @BindView(R2.id.all_pay)
    TextView tvAllPay;
    @BindView(R2.id.tv_content)
    TextView tvContent;
    @BindView(R2.id.review_content)
    LinearLayout reviewContent;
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

    @Autowired
    public long orderId;

    @OnClick(R2.id.price_ly)
    void toPrice() {
        String defaultUrl = DialogUtils.getPriceUrl();
        // The extra keys are the literal strings shown, so the web screen must read the same keys
        // to get the URL and title.
        ARouter.getInstance().build("/base/WebActivity").
                withString("this is web url", defaultUrl).
                withString("this is web title", getString(R.string.service_price)).navigation();
    }

    @OnClick(R2.id.call_service_ly)
    void callService() {
        // The hotline defaults to null when it was never stored, and dialPhone then does nothing.
        String phoneNum = App.getPreferences().getString("hot line phone", null);
        dialPhone(phoneNum);
    }

    private void dialPhone(String phoneNum) {
        // Null and empty numbers are both skipped, so no dial attempt is made without a number.
        if (TextUtils.isEmpty(phoneNum)) return;
        PhoneDialer.dial(this, phoneNum);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dj_activity_order_review1;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
       // Injection precedes both queries so that they use the intent's orderId.
       ARouter.getInstance().inject(this);
        initToolbar(toolbar, getString(R.string.order_complete));
        presenter.queryOrder(orderId);
        presenter.queryPayInfo(orderId);

    }

    @Override
    public void showMessage(String message) {
        ToastUtil.show(this, message);
    }

    @Override
    public void showOrder(DJOrder order) {
        if (order == null) {
            ToastUtil.show(this, R.string.data_error);
            finish();
            return;
        }
        Glide.with(this).load(order.employPhoto).placeholder(
                R.mipmap.default_head).dontAnimate().into(driverPhoto);
        tvName.setText(order.employName);
        driverRating.setStarMark((float) order.employScore);
        myRating.setStarMark((float) order.orderScore);
        // budgetPay is formatted with the "0.00" pattern and, unlike the fee rows, gets no yuan
        // suffix.
        tvAllPay.setText(DateUtils.format(order.budgetPay, "0.00"));
        // Only a null orderContent hides the review block; an empty string still shows the block,
        // with empty text.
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
        // Each fee is formatted with the "0.00" pattern, followed by the localized yuan suffix.
        String yuanStr = getString(R.string.yuan);
        tvGLFee.setText(DateUtils.format(info.guoluMoney, "0.00") + yuanStr);
        tvYCFee.setText(DateUtils.format(info.yuanchengMoney, "0.00") + yuanStr);
        tvOtherFee.setText(DateUtils.format(info.otherMoney, "0.00") + yuanStr);
        tvPrePay.setText(DateUtils.format(info.preyMoney, "0.00") + yuanStr);
        tvCoupon.setText(DateUtils.format(info.couponMoney, "0.00") + yuanStr);
        // The service fee is derived here, not read: realCash minus yuanchengMoney and otherMoney.
        // For example, realCash 100, yuanchengMoney 20 and otherMoney 5 give 75. The guolu, prepay
        // and coupon amounts are not subtracted.
        double serviceFee = info.realCash - info.yuanchengMoney - info.otherMoney;
        tvServiceFee.setText(DateUtils.format(serviceFee, "0.00") + yuanStr);
    }
}
