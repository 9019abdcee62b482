/*
 * Connects PayActivity's layout to its fields and click handlers. The constructor looks up each
 * required view by id, casts it, assigns it, and attaches debouncing click listeners that call
 * toPay and toPrice. The two clickable views are kept so unbind can detach their listeners. unbind
 * may run only once; it clears every bound field and listener so the activity no longer holds the
 * views.
 */
package com.garvoza.client.daijia.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvoza.client.daijia.R;

public class PayActivity_ViewBinding implements Unbinder {
  private PayActivity target;

  private View viewPriceLy;

  private View viewPayNow;

  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, when an id is missing or the view has the
    // wrong type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvShoulPay = Utils.findRequiredViewAsType(source, R.id.shuold_pay, "field 'tvShoulPay'", TextView.class);
    target.tvServiceFee = Utils.findRequiredViewAsType(source, R.id.service_cash, "field 'tvServiceFee'", TextView.class);
    target.tvGLFee = Utils.findRequiredViewAsType(source, R.id.guolu_fee, "field 'tvGLFee'", TextView.class);
    target.tvYcFee = Utils.findRequiredViewAsType(source, R.id.yc_fee, "field 'tvYcFee'", TextView.class);
    target.tvOtherFee = Utils.findRequiredViewAsType(source, R.id.other_fee, "field 'tvOtherFee'", TextView.class);
    target.tvPrePay = Utils.findRequiredViewAsType(source, R.id.pre_pay, "field 'tvPrePay'", TextView.class);
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.coupon_money, "field 'tvCoupon'", TextView.class);
    target.rgPay = Utils.findRequiredViewAsType(source, R.id.rg_pay, "field 'rgPay'", RadioGroup.class);
    // pay_now is both the payNow field and the toPay click target, so it is looked up once and
    // cast afterwards.
    view = Utils.findRequiredView(source, R.id.pay_now, "field 'payNow' and method 'toPay'");
    target.payNow = Utils.castView(view, R.id.pay_now, "field 'payNow'", Button.class);
    viewPayNow = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so
    // one tap does not run toPay twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPay();
      }
    });
    view = Utils.findRequiredView(source, R.id.price_ly, "method 'toPrice'");
    viewPriceLy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPrice();
      }
    });
  }

  @Override
  public void unbind() {
    PayActivity target = this.target;
    // A second unbind throws, since target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvShoulPay = null;
    target.tvServiceFee = null;
    target.tvGLFee = null;
    target.tvYcFee = null;
    target.tvOtherFee = null;
    target.tvPrePay = null;
    target.tvCoupon = null;
    target.rgPay = null;
    target.payNow = null;

    viewPayNow.setOnClickListener(null);
    viewPayNow = null;
    viewPriceLy.setOnClickListener(null);
    viewPriceLy = null;
  }
}
