/*
 * Shows a completed freight order for review: the driver's photo, name, number and rating, the
 * user's own rating, the total paid, the service time, the truck, any review text and a fee
 * breakdown. initData fills the routed fields, then asks the presenter for the order and for its
 * pay info. The presenter answers through showOrder and showPayInfo, which fill the bound views.
 * Two tap targets open the price web page and dial the hotline number kept in preferences.
 */
package com.garvoza.client.freight.activity;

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
import com.garvoza.client.freight.R;
import com.garvoza.client.freight.R2;
import com.garvoza.client.freight.contract.OrderReviewContract;
import com.garvoza.client.freight.entry.HYOrder;
import com.garvoza.client.freight.model.OrderReviewModel;
import com.garvoza.client.freight.presenter.OrderReviewPresenter;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.util.DateUtils;
import com.garvoza.client.lib.util.PhoneDialer;
import com.garvoza.client.lib.widget.RatingBar;
import com.garvoza.client.lib.widget.ToastUtil;

@Route(path = "/freight/OrderReviewActivity")
public class OrderReviewActivity extends MVPActivity<OrderReviewPresenter, OrderReviewModel>
        implements OrderReviewContract.OrderReviewView {
    /**
     * Set from the "orderId" extra by ARouter inject in initData; it is passed to both presenter
     * queries.
     */
    @Autowired(name = "orderId")
    public long orderId;
    @Autowired(name = "type")
    public int orderType;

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
    @BindView(R2.id.car_type)
    TextView carType;
    @BindView(R2.id.car_number)
    TextView carNumber;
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
    @BindView(R2.id.tv_content)
    TextView tvContent;
    @BindView(R2.id.review_content)
    LinearLayout reviewContent;

    String employPhone;

    /**
     * Opens the shared web screen, passing the price URL and a localized title under the keys that
     * screen reads.
     */
    @OnClick(R2.id.price_ly)
    void toPrice() {
        String url = DialogUtils.getPriceUrl();
        ARouter.getInstance().build("/base/WebActivity")
                .withString("this is web url", url)
                .withString("this is web title", getString(R.string.service_price))
                .navigation();
    }

    @OnClick(R2.id.call_service_ly)
    void callService() {
        // The hotline comes from app preferences and defaults to null, so nothing is dialed until
        // a number has been stored.
        String phone = App.getPreferences().getString("hot line phone", null);
        dialPhone(phone);
    }

    private void dialPhone(String phoneNum) {
        // Null and empty numbers are both ignored without any message to the user.
        if (TextUtils.isEmpty(phoneNum)) {
            return;
        }
        PhoneDialer.dial(this, phoneNum);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Injection has to run before the queries, or orderId would still be 0 when it is passed
        // to the presenter.
        ARouter.getInstance().inject(this);
        initToolbar(toolbar, getString(R.string.order_complete));
        // The two queries are separate requests, so showOrder and showPayInfo can arrive in either
        // order and fill different views.
        presenter.queryOrder(orderId);
        presenter.queryPayInfo(orderId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hy_activity_order_review1;
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void showOrder(HYOrder order) {
        // Without an order there is nothing to review, so the screen shows an error and closes.
        if (order == null) {
            ToastUtil.show(this, R.string.data_error);
            finish();
            return;
        }
        // The placeholder appears while the photo loads and stays if it fails; dontAnimate stops
        // Glide from cross-fading into the view.
        Glide.with(this).load(order.employPhoto)
                .placeholder(R.mipmap.default_head)
                .dontAnimate()
                .into(driverPhoto);

        tvName.setText(order.employName);
        tvNo.setText(order.employNo);
        driverRating.setStarMark((float) order.employScore);
        myRating.setStarMark((float) order.orderScore);
        tvAllPay.setText(DateUtils.format(order.realPay, "0.00"));
        tvTime.setText(DateUtils.format(order.serverTime, "yyyy-MM-dd HH:mm"));
        // Only a null review text hides the review block; an empty string still shows it, with no
        // text.
        if (order.orderContent == null) {
            reviewContent.setVisibility(View.GONE);
        } else {
            reviewContent.setVisibility(View.VISIBLE);
            tvContent.setText(order.orderContent);
        }

        carNumber.setText(order.truckNumber);
        carType.setText(order.truckTypeName);

        employPhone = order.employPhone;
    }

    @Override
    public void showPayInfo(PayOrderInfo orderInfo) {
        String unit = getString(R.string.yuan);
        tvGLFee.setText(DateUtils.format(orderInfo.guoluMoney, "0.00") + unit);
        tvYCFee.setText(DateUtils.format(orderInfo.yuanchengMoney, "0.00") + unit);
        tvOtherFee.setText(DateUtils.format(orderInfo.otherMoney, "0.00") + unit);
        tvPrePay.setText(DateUtils.format(orderInfo.preyMoney, "0.00") + unit);
        tvCoupon.setText(DateUtils.format(orderInfo.couponMoney, "0.00") + unit);

        // Service fee is the real cash less the remote and other fees; for example, realCash 120,
        // yuanchengMoney 15 and otherMoney 5 give 100, which is formatted with "0.00" and followed
        // by the unit. The highway fee, prepayment and coupon are not subtracted.
        double serviceFee = orderInfo.realCash - orderInfo.yuanchengMoney - orderInfo.otherMoney;
        tvServiceFee.setText(DateUtils.format(serviceFee, "0.00") + unit);
    }

    @Override
    public void showLoading() {
        showLoadingDialog(true);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }
}
