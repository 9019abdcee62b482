/*
 * Read-only summary of a completed errand: on start it asks OrderPresenter for the order and for
 * its fees by the same id, and the two answers fill the screen independently through showOrder and
 * showPayInfo, in whichever order they arrive. The order fills the runner card, both ratings, the
 * time, the addresses and the review, and the fee answer fills the money rows. Two rows open the
 * fare rules in the shared web screen or dial the stored hotline.
 */
package com.garvoza.client.paotui.activity;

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
import com.garvoza.client.paotui.R;
import com.garvoza.client.paotui.R2;
import com.garvoza.client.paotui.contract.OrderContract;
import com.garvoza.client.paotui.entry.PTOrder;
import com.garvoza.client.paotui.model.PayModel;
import com.garvoza.client.paotui.presenter.OrderPresenter;

/**
 * A finished errand's summary: the runner, both ratings, the review, the route and the fees,
 * with the fare rules and the hotline. The id arrives as the "orderId" extra.
 */
@Route(path = "/paotui/OrderReviewActivity")
public class OrderReviewActivity extends MVPActivity<OrderPresenter, PayModel> implements OrderContract.OrderView {

    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.driver_rating)
    RatingBar driverRating;
    @BindView(R2.id.rating)
    RatingBar myRating;
    @BindView(R2.id.name)
    TextView tvName;
    @BindView(R2.id.driver_no)
    TextView tvNo;
    @BindView(R2.id.driver_photo)
    ImageView driverPhoto;
    @BindView(R2.id.all_pay)
    TextView tvAllPay;
    @BindView(R2.id.tv_time)
    TextView tvTime;
    @BindView(R2.id.tv_start_place)
    TextView tvStartPlace;
    @BindView(R2.id.tv_to_place)
    TextView tvToPlace;
    @BindView(R2.id.tv_content)
    TextView tvContent;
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
    @BindView(R2.id.review_content)
    LinearLayout reviewContent;

    @Autowired
    public long orderId;

    /**
     * Opens the shared web screen with the fare-rule URL from DialogUtils and a title, passed
     * under these literal extra keys.
     */
    @OnClick(R2.id.price_ly)
    void toPrice() {
        ARouter.getInstance().build("/base/WebActivity")
                .withString("this is web url", DialogUtils.getPriceUrl())
                .withString("this is web title", getString(R.string.service_price)).navigation();
    }

    @OnClick(R2.id.call_service_ly)
    void callService() {
        // The hotline number comes from app preferences; if none is stored or it is empty, the tap
        // does nothing.
        String phone = App.getPreferences().getString("hot line phone", null);
        if (!TextUtils.isEmpty(phone)) {
            PhoneDialer.dial(this, phone);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pt_activity_order_review;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Taken from the intent extra, defaulting to 0 when absent; both queries below use this
        // id.
        orderId = getIntent().getLongExtra("orderId", 0);
        initToolbar(toolbar, getString(R.string.order_complete));
        presenter.queryOrder(orderId);
        presenter.queryPayInfo(orderId);
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.show(this, message);
    }

    @Override
    public void showOrder(PTOrder order) {
        // A null order, which OrderPresenter also passes after a failed query, closes the screen
        // rather than leaving it blank.
        if (order == null) {
            finish();
            return;
        }
        Glide.with(this).load(order.employPhoto).placeholder(R.mipmap.default_head).dontAnimate().into(driverPhoto);
        tvName.setText(order.employName);
        tvNo.setText(order.employNo);
        // Both scores are doubles on PTOrder and are narrowed to float for the rating bars.
        driverRating.setStarMark((float) order.employScore);
        myRating.setStarMark((float) order.orderScore);
        tvTime.setText(DateUtils.format(order.serverTime, "yyyy-MM-dd HH:mm"));
        tvStartPlace.setText(order.startAddress);
        tvToPlace.setText(order.endAddress);
        // Only a null review hides the block; an empty string still shows it, with no text.
        reviewContent.setVisibility(order.orderContent == null ? View.GONE : View.VISIBLE);
        tvContent.setText(order.orderContent);
    }

    /** The fees as the settling screen shows them. */
    @Override
    public void showPayInfo(PayOrderInfo info) {
        String yuan = getString(R.string.yuan);
        // Every amount is formatted with the pattern "0.00"; the total is the only one shown
        // without the currency unit.
        tvAllPay.setText(DateUtils.format(info.realCash, "0.00"));
        tvGLFee.setText(DateUtils.format(info.guoluMoney, "0.00") + yuan);
        tvYCFee.setText(DateUtils.format(info.yuanchengMoney, "0.00") + yuan);
        // The other-fee row is the sum of otherMoney, thanksCash, goodsCash and protectPrice, so 3
        // + 2 + 1 + 4 shows as 10.00 plus the unit.
        tvOtherFee.setText(DateUtils.format(info.otherMoney + info.thanksCash + info.goodsCash + info.protectPrice, "0.00") + yuan);
        tvPrePay.setText(DateUtils.format(info.preyMoney, "0.00") + yuan);
        tvCoupon.setText(DateUtils.format(info.couponMoney, "0.00") + yuan);
        // The service fee is realCash minus yuanchengMoney, otherMoney, czMoney and guoluMoney: 50
        // − 5 − 3 − 2 − 10 shows as 30.00.
        tvServiceFee.setText(DateUtils.format(info.realCash - info.yuanchengMoney - info.otherMoney - info.czMoney - info.guoluMoney, "0.00") + yuan);
    }

    /**
     * Ratings are not submitted from this screen, so this callback does nothing.
     */
    @Override
    public void onEstimateSuccess() {
    }
}
