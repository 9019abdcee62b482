/*
 * Binds the views of an order-review screen onto fields of the activity and wires two clickable
 * rows to its methods, then undoes all of it on unbind. The constructor looks up each view by id
 * in the given source view and casts it to the expected type; ButterKnife's finder throws if a
 * required id is not present. The rows for the price link and the service call get debounced click
 * listeners that forward to target.toPrice and target.callService. The constructor must run first,
 * and unbind may run only once after it.
 */
package com.garvoza.client.paotui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvoza.client.lib.widget.RatingBar;
import com.garvoza.client.paotui.R;

public class OrderReviewActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity so unbind can clear its fields; it is set to null there and doubles
   * as the marker that bindings are already gone.
   */
  private OrderReviewActivity target;

  /**
   * Kept only so unbind can detach the click listener from the price row.
   */
  private View priceView;

  /**
   * Kept only so unbind can detach the click listener from the service-call row.
   */
  private View callServiceView;

  public OrderReviewActivity_ViewBinding(final OrderReviewActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.driverRating = Utils.findRequiredViewAsType(source, R.id.driver_rating, "field 'driverRating'", RatingBar.class);
    target.myRating = Utils.findRequiredViewAsType(source, R.id.rating, "field 'myRating'", RatingBar.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.name, "field 'tvName'", TextView.class);
    target.tvNo = Utils.findRequiredViewAsType(source, R.id.driver_no, "", TextView.class);
    target.driverPhoto = Utils.findRequiredViewAsType(source, R.id.driver_photo, "field 'driverPhoto'", ImageView.class);
    target.tvAllPay = Utils.findRequiredViewAsType(source, R.id.all_pay, "field 'tvAllPay'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvStartPlace = Utils.findRequiredViewAsType(source, R.id.tv_start_place, "field 'tvStartPlace'", TextView.class);
    target.tvToPlace = Utils.findRequiredViewAsType(source, R.id.tv_to_place, "field 'tvToPlace'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvServiceFee = Utils.findRequiredViewAsType(source, R.id.service_cash, "field 'tvServiceFee'", TextView.class);
    target.tvGLFee = Utils.findRequiredViewAsType(source, R.id.guolu_fee, "", TextView.class);
    target.tvYCFee = Utils.findRequiredViewAsType(source, R.id.yc_fee, "", TextView.class);
    target.tvOtherFee = Utils.findRequiredViewAsType(source, R.id.other_fee, "field 'tvOtherFee'", TextView.class);
    target.tvPrePay = Utils.findRequiredViewAsType(source, R.id.pre_pay, "field 'tvPrePay'", TextView.class);
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.coupon_money, "field 'tvCoupon'", TextView.class);
    target.reviewContent = Utils.findRequiredViewAsType(source, R.id.review_content, "field 'reviewContent'", LinearLayout.class);
    // The price row is looked up without a type because only its click listener is needed, not a
    // field on the activity.
    view = Utils.findRequiredView(source, R.id.price_ly, "method 'toPrice'");
    priceView = view;
    // The debouncing listener filters rapid repeated taps, so one burst of taps calls toPrice
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toPrice();
      }
    });
    view = Utils.findRequiredView(source, R.id.call_service_ly, "method 'callService'");
    callServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.callService();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local variable and the field is nulled before its views are
    // cleared, so a second unbind call throws instead of silently clearing again.
    OrderReviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.driverRating = null;
    target.myRating = null;
    target.tvName = null;
    target.tvNo = null;
    target.driverPhoto = null;
    target.tvAllPay = null;
    target.tvTime = null;
    target.tvStartPlace = null;
    target.tvToPlace = null;
    target.tvContent = null;
    target.tvServiceFee = null;
    target.tvGLFee = null;
    target.tvYCFee = null;
    target.tvOtherFee = null;
    target.tvPrePay = null;
    target.tvCoupon = null;
    target.reviewContent = null;

    // Removing the listener drops the view's reference to the anonymous listener, which in turn
    // holds the activity.
    priceView.setOnClickListener(null);
    priceView = null;
    callServiceView.setOnClickListener(null);
    callServiceView = null;
  }
}
