/*
 * Connects PayActivity's fields to views in a given source hierarchy and later disconnects them.
 * The constructor finds each required view by id, casts it to the field's type, and attaches click
 * listeners to the pay-now button and the price layout, which call toPay and toPrice. The binding
 * keeps the target and both clickable views so that unbind can null the fields and remove the
 * listeners. unbind works once; a second call throws IllegalStateException.
 */
package com.garvoza.client.zhuanche.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvoza.client.zhuanche.R;

public class PayActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; a null value marks the binding as already
   * cleared.
   */
  private PayActivity target;

  private View payNowView;

  private View priceView;

  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvShoulPay = Utils.findRequiredViewAsType(source, R.id.shuold_pay, "field 'tvShoulPay'", TextView.class);
    target.tvServiceFee = Utils.findRequiredViewAsType(source, R.id.service_cash, "field 'tvServiceFee'", TextView.class);
    target.tvGLFee = Utils.findRequiredViewAsType(source, R.id.guolu_fee, "", TextView.class);
    target.tvYCFee = Utils.findRequiredViewAsType(source, R.id.yc_fee, "", TextView.class);
    target.tvOtherFee = Utils.findRequiredViewAsType(source, R.id.other_fee, "field 'tvOtherFee'", TextView.class);
    target.tvPrePay = Utils.findRequiredViewAsType(source, R.id.pre_pay, "field 'tvPrePay'", TextView.class);
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.coupon_money, "field 'tvCoupon'", TextView.class);
    target.rgPay = Utils.findRequiredViewAsType(source, R.id.rg_pay, "field 'rgPay'", RadioGroup.class);
    // One lookup serves both the payNow field and its click handler, so the view is cast
    // separately for the field.
    view = Utils.findRequiredView(source, R.id.pay_now, "field 'payNow' and method 'toPay'");
    target.payNow = Utils.castView(view, R.id.pay_now, "field 'payNow'", Button.class);
    payNowView = view;
    // ButterKnife's debouncing listener drops rapid repeat taps, so a double tap calls toPay only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPay();
      }
    });
    view = Utils.findRequiredView(source, R.id.price_ly, "method 'toPrice'");
    priceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPrice();
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy lets the field be cleared first while the old target's views are still reset
    // below.
    PayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvShoulPay = null;
    target.tvServiceFee = null;
    target.tvGLFee = null;
    target.tvYCFee = null;
    target.tvOtherFee = null;
    target.tvPrePay = null;
    target.tvCoupon = null;
    target.rgPay = null;
    target.payNow = null;

    // Removing the listeners releases the anonymous classes that capture the target activity.
    payNowView.setOnClickListener(null);
    payNowView = null;
    priceView.setOnClickListener(null);
    priceView = null;
  }
}
