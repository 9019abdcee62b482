/*
 * Wires PTPayActivity to its payment layout: sixteen views are found by id and stored in the
 * activity's fields, and the confirm button is stored as well and, with two other views, given a
 * click handler that calls back into the activity. unbind reverses every step and must be called
 * at most once; after it, all of the activity's bound view fields are null.
 */
package com.garvoza.client.paotui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvoza.client.paotui.R;

/**
 * Butter Knife binding for PTPayActivity; its ids are pinned to the numbers the activity names.
 */
public class PTPayActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; null once unbind has run, which is how a repeated unbind is detected.
   */
  private PTPayActivity target;

  /**
   * The three clickable views are held so unbind can detach their listeners.
   */
  private View viewPtEnsure;

  private View viewPtPriceLy;

  private View viewPtLookWeight;

  public PTPayActivity_ViewBinding(final PTPayActivity target, View source) {
    this.target = target;

    View view;
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.pt_pay_money, "field 'tvPayMoney'", TextView.class);
    target.tvGLFee = Utils.findRequiredViewAsType(source, R.id.pt_guolu_fee, "field 'tvGLFee'", TextView.class);
    target.tvServiceFee = Utils.findRequiredViewAsType(source, R.id.pt_service_fee, "field 'tvServiceFee'", TextView.class);
    target.tvPrePay = Utils.findRequiredViewAsType(source, R.id.pt_pre_pay, "field 'tvPrePay'", TextView.class);
    target.tvWeightFee = Utils.findRequiredViewAsType(source, R.id.pt_weight_fee, "field 'tvWeightFee'", TextView.class);
    target.tvOtherFee = Utils.findRequiredViewAsType(source, R.id.pt_other_fee, "field 'tvOtherFee'", TextView.class);
    target.tvYcFee = Utils.findRequiredViewAsType(source, R.id.pt_yc_fee, "field 'tvYcFee'", TextView.class);
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.pt_coupon, "field 'tvCoupon'", TextView.class);
    target.tvMemo = Utils.findRequiredViewAsType(source, R.id.pt_memo, "field 'tvMemo'", TextView.class);
    target.tvRunMoney = Utils.findRequiredViewAsType(source, R.id.pt_run_money, "field 'tvRunMoney'", TextView.class);
    target.tvWaitMoney = Utils.findRequiredViewAsType(source, R.id.pt_wait_money, "field 'tvWaitMoney'", TextView.class);
    target.tvWaitTime = Utils.findRequiredViewAsType(source, R.id.pt_wait_time, "field 'tvWaitTime'", TextView.class);
    target.tvRunTime = Utils.findRequiredViewAsType(source, R.id.pt_run_time, "field 'tvRunTime'", TextView.class);
    // The toolbar and the radio group are cast to their own types; a view of another class in the
    // layout makes the lookup throw.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.pt_toolbar, "field 'toolbar'", Toolbar.class);
    target.rgPay = Utils.findRequiredViewAsType(source, R.id.pt_rg_pay, "field 'rgPay'", RadioGroup.class);
    target.tvToggle = Utils.findRequiredViewAsType(source, R.id.pt_toggle, "field 'tvToggle'", TextView.class);
    // The confirm button is both a field and a click target, so the view is fetched once untyped
    // for the listener and then cast to Button for the field.
    view = Utils.findRequiredView(source, R.id.pt_ensure, "field 'ensure' and method 'toPay'");
    target.ensure = Utils.castView(view, R.id.pt_ensure, "field 'ensure'", Button.class);
    viewPtEnsure = view;
    // Debouncing drops extra clicks that arrive in rapid succession, so a burst of taps does not
    // call toPay several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPay();
      }
    });
    // The fare row and the weight link get only handlers and no field, so just the view reference
    // is kept.
    view = Utils.findRequiredView(source, R.id.pt_price_ly, "method 'toPrice'");
    viewPtPriceLy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPrice();
      }
    });
    view = Utils.findRequiredView(source, R.id.pt_look_weight, "method 'lookWeight'");
    viewPtLookWeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lookWeight();
      }
    });
  }

  @Override
  public void unbind() {
    PTPayActivity target = this.target;
    // Guards against a second unbind, which would otherwise dereference the already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPayMoney = null;
    target.tvGLFee = null;
    target.tvServiceFee = null;
    target.tvPrePay = null;
    target.tvWeightFee = null;
    target.tvOtherFee = null;
    target.tvYcFee = null;
    target.tvCoupon = null;
    target.tvMemo = null;
    target.tvRunMoney = null;
    target.tvWaitMoney = null;
    target.tvWaitTime = null;
    target.tvRunTime = null;
    target.toolbar = null;
    target.rgPay = null;
    target.tvToggle = null;
    target.ensure = null;

    // Each stored view drops its listener, and with it its hold on the activity through the
    // anonymous handler.
    viewPtEnsure.setOnClickListener(null);
    viewPtEnsure = null;
    viewPtPriceLy.setOnClickListener(null);
    viewPtPriceLy = null;
    viewPtLookWeight.setOnClickListener(null);
    viewPtLookWeight = null;
  }
}
