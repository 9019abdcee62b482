/*
 * Connects OrderReviewActivity to its layout. The constructor looks up each view by id in the
 * source view and assigns it to the activity field. It makes the price row call toPrice and the
 * call-service row call callService. Both clickable rows are kept in binder fields so unbind can
 * detach their listeners. unbind clears everything once and throws if called again.
 */
package com.garvoza.client.daijia.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvoza.client.daijia.R;
import com.garvoza.client.lib.widget.RatingBar;

public class OrderReviewActivity_ViewBinding implements Unbinder {
    /**
     * Serves as the bound marker: it is set in the constructor and nulled first thing in unbind.
     */
    private OrderReviewActivity activity;
    private View priceView;
    private View callServiceView;

    /**
     * Every lookup is required. A missing id or a view of the wrong type stops construction with
     * an error whose text names the field or method being bound.
     */
    public OrderReviewActivity_ViewBinding(final OrderReviewActivity activity, View source) {
        this.activity = activity;
        activity.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        activity.driverRating = Utils.findRequiredViewAsType(source, R.id.driver_rating, "field 'driverRating'", RatingBar.class);
        activity.myRating = Utils.findRequiredViewAsType(source, R.id.rating, "field 'myRating'", RatingBar.class);
        activity.tvName = Utils.findRequiredViewAsType(source, R.id.name, "field 'tvName'", TextView.class);
        activity.driverPhoto = Utils.findRequiredViewAsType(source, R.id.driver_photo, "field 'driverPhoto'", ImageView.class);
        activity.tvAllPay = Utils.findRequiredViewAsType(source, R.id.all_pay, "field 'tvAllPay'", TextView.class);
        activity.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        activity.reviewContent = Utils.findRequiredViewAsType(source, R.id.review_content, "field 'reviewContent'", LinearLayout.class);
        activity.tvServiceFee = Utils.findRequiredViewAsType(source, R.id.service_cash, "field 'tvServiceFee'", TextView.class);
        activity.tvGLFee = Utils.findRequiredViewAsType(source, R.id.guolu_fee, "field 'tvGLFee'", TextView.class);
        activity.tvYCFee = Utils.findRequiredViewAsType(source, R.id.yc_fee, "field 'tvYCFee'", TextView.class);
        activity.tvOtherFee = Utils.findRequiredViewAsType(source, R.id.other_fee, "field 'tvOtherFee'", TextView.class);
        activity.tvPrePay = Utils.findRequiredViewAsType(source, R.id.pre_pay, "field 'tvPrePay'", TextView.class);
        activity.tvCoupon = Utils.findRequiredViewAsType(source, R.id.coupon_money, "field 'tvCoupon'", TextView.class);
        // The price and call-service rows have listeners but no activity field; the binder holds
        // them only for unbind.
        View view = Utils.findRequiredView(source, R.id.price_ly, "method 'toPrice'");
        priceView = view;
        // The debouncing listener ignores clicks that arrive before the previous one has been
        // dispatched, so a double tap opens the price page once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.toPrice();
            }
        });
        view = Utils.findRequiredView(source, R.id.call_service_ly, "method 'callService'");
        callServiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.callService();
            }
        });
    }

    @Override
    public void unbind() {
        OrderReviewActivity target = this.activity;
        // Checking before clearing makes a second unbind fail with a clear error instead of
        // dereferencing the nulled view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;
        target.toolbar = null;
        target.driverRating = null;
        target.myRating = null;
        target.tvName = null;
        target.driverPhoto = null;
        target.tvAllPay = null;
        target.tvContent = null;
        target.reviewContent = null;
        target.tvServiceFee = null;
        target.tvGLFee = null;
        target.tvYCFee = null;
        target.tvOtherFee = null;
        target.tvPrePay = null;
        target.tvCoupon = null;
        // Removing the listeners drops their captured activity reference, so the views no longer
        // keep the activity reachable.
        priceView.setOnClickListener(null);
        priceView = null;
        callServiceView.setOnClickListener(null);
        callServiceView = null;
    }
}
