/*
 * Binds OrderReviewActivity's annotated view fields to views found under the given root, and wires
 * three click targets to collectDriver, callService and toPrice. The constructor does every lookup
 * and attaches every listener. unbind reverses that work by nulling each field and detaching each
 * listener, and it may run only once. The three view fields exist only so that unbind can reach
 * the clickable views again.
 */
package com.garvoza.client.zhuanche.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvoza.client.lib.widget.RatingBar;
import com.garvoza.client.zhuanche.R;

public class OrderReviewActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as its already-cleared marker.
   */
  private OrderReviewActivity target;

  /**
   * These hold, in order, the collect, call-service and price views, so that unbind can remove
   * their listeners.
   */
  private View view2131492947;
  private View view2131492919;
  private View view2131493164;

  public OrderReviewActivity_ViewBinding(final OrderReviewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing under source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.driverRating = Utils.findRequiredViewAsType(source, R.id.driver_rating, "field 'driverRating'", RatingBar.class);
    target.myRating = Utils.findRequiredViewAsType(source, R.id.rating, "field 'myRating'", RatingBar.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.name, "field 'tvName'", TextView.class);
    target.tvNo = Utils.findRequiredViewAsType(source, R.id.driver_no, "field 'tvNo'", TextView.class);
    target.driverPhoto = Utils.findRequiredViewAsType(source, R.id.driver_photo, "field 'driverPhoto'", ImageView.class);
    target.tvAllPay = Utils.findRequiredViewAsType(source, R.id.all_pay, "field 'tvAllPay'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvStartPlace = Utils.findRequiredViewAsType(source, R.id.tv_start_place, "field 'tvStartPlace'", TextView.class);
    target.tvToPlace = Utils.findRequiredViewAsType(source, R.id.tv_to_place, "field 'tvToPlace'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // collect is both a field and a click target, so the view is looked up once, cast for the
    // field, and the same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.collect, "field 'collect' and method 'collectDriver'");
    target.collect = Utils.castView(view, R.id.collect, "field 'collect'", Button.class);
    view2131492947 = view;
    // DebouncingOnClickListener drops a rapid second click, so a double tap calls collectDriver
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.collectDriver();
      }
    });
    target.carType = Utils.findRequiredViewAsType(source, R.id.car_type, "field 'carType'", TextView.class);
    target.carNumber = Utils.findRequiredViewAsType(source, R.id.car_number, "field 'carNumber'", TextView.class);
    target.tvServiceFee = Utils.findRequiredViewAsType(source, R.id.service_cash, "field 'tvServiceFee'", TextView.class);
    target.tvGLFee = Utils.findRequiredViewAsType(source, R.id.guolu_fee, "field 'tvGLFee'", TextView.class);
    target.tvYCFee = Utils.findRequiredViewAsType(source, R.id.yc_fee, "field 'tvYCFee'", TextView.class);
    target.tvOtherFee = Utils.findRequiredViewAsType(source, R.id.other_fee, "field 'tvOtherFee'", TextView.class);
    target.tvPrePay = Utils.findRequiredViewAsType(source, R.id.pre_pay, "field 'tvPrePay'", TextView.class);
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.coupon_money, "field 'tvCoupon'", TextView.class);
    target.reviewContent = Utils.findRequiredViewAsType(source, R.id.review_content, "field 'reviewContent'", LinearLayout.class);
    // call_service_ly and price_ly are click targets only, with no backing field, so they are
    // looked up but not cast.
    view = Utils.findRequiredView(source, R.id.call_service_ly, "method 'callService'");
    view2131492919 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callService();
      }
    });
    view = Utils.findRequiredView(source, R.id.price_ly, "method 'toPrice'");
    view2131493164 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPrice();
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied to a local and the field is nulled first, so a second unbind hits the
    // exception instead of clearing the fields twice.
    OrderReviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this every bound view field on the activity is null, and code that touches one later
    // gets a NullPointerException.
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
    target.collect = null;
    target.carType = null;
    target.carNumber = null;
    target.tvServiceFee = null;
    target.tvGLFee = null;
    target.tvYCFee = null;
    target.tvOtherFee = null;
    target.tvPrePay = null;
    target.tvCoupon = null;
    target.reviewContent = null;

    // The listeners are detached before the references are dropped, because each anonymous
    // listener captures target.
    view2131492947.setOnClickListener(null);
    view2131492947 = null;
    view2131492919.setOnClickListener(null);
    view2131492919 = null;
    view2131493164.setOnClickListener(null);
    view2131493164 = null;
  }
}
