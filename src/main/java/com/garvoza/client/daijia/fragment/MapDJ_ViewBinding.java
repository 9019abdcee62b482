/*
 * Binds MapDJ's view fields to the layout and routes taps on eleven views to MapDJ's handler
 * methods. The constructor looks each view up in source by id, stores it in the matching MapDJ
 * field, and for each clickable view keeps its own reference so unbind can later detach the
 * listener. unbind may run only once: it clears the fragment's fields and every listener it set,
 * so the fragment holds none of these views and the views hold no reference to the fragment
 * through these listeners.
 */
package com.garvoza.client.daijia.fragment;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvoza.client.lib.widget.MultiStateView;
import com.garvoza.client.daijia.R;

/**
 * Butter Knife binding for MapDJ; dj_choice_end and dj_choice_start hold the numeric ids the fragment names.
 */
public class MapDJ_ViewBinding implements Unbinder {
  /**
   * The bound fragment; null once unbind has run, which is how a second unbind is detected.
   */
  private MapDJ target;

  /**
   * Each view field below keeps a clickable view found in the constructor, only so unbind can
   * remove its click listener.
   */
  private View viewEtPhone;

  private View viewTvCoupon;

  private View viewOrdertimeChoice;

  private View viewTvToDetail;

  private View viewDjChoiceEnd;

  private View viewAddressBook;

  private View viewDjChoiceStart;

  private View viewLlStartCollect;

  private View viewLlEndCollect;

  private View viewHyOrderBtn;

  private View viewIvCall;

  /**
   * Every lookup is required: if source lacks any of these ids the constructor throws, with the
   * quoted field or method name in the message, before later fields are set.
   */
  public MapDJ_ViewBinding(final MapDJ target, View source) {
    this.target = target;

    // Reused for each clickable view in turn; after each block its value is saved to that view's
    // own field.
    View view;
    target.rootView = Utils.findRequiredView(source, R.id.mapzoom_out, "field 'rootView'");
    target.phonAndCouponLy = Utils.findRequiredViewAsType(source, R.id.phone_and_coupon_ly, "field 'phonAndCouponLy'", LinearLayout.class);
    target.phoneAndCouponLine = Utils.findRequiredView(source, R.id.phone_and_coupon_line, "field 'phoneAndCouponLine'");
    target.tvEstimate = Utils.findRequiredViewAsType(source, R.id.dj_tv_estimate, "field 'tvEstimate'", TextView.class);
    target.hy_bottom_ly = Utils.findRequiredViewAsType(source, R.id.hy_bottom_ly, "field 'hy_bottom_ly'", LinearLayout.class);
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextView.class);
    target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", TextView.class);
    target.toRg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'toRg'", RadioGroup.class);
    target.toMyself = Utils.findRequiredViewAsType(source, R.id.to_myself, "field 'toMyself'", RadioButton.class);
    target.toOthers = Utils.findRequiredViewAsType(source, R.id.to_others, "field 'toOthers'", RadioButton.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.priceState = Utils.findRequiredViewAsType(source, R.id.price_state, "field 'priceState'", MultiStateView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.ordertime_show, "field 'tvTime'", TextView.class);
    // viewPhone and etPhone are separate views, taken from ed_phone and et_phone.
    target.viewPhone = Utils.findRequiredView(source, R.id.ed_phone, "field 'viewPhone'");
    target.rl_money_coupon = Utils.findRequiredViewAsType(source, R.id.rl_money_coupon, "field 'rl_money_coupon'", RelativeLayout.class);
    // A view that is both a field and a tap target is found once as a plain View, then cast to its
    // field type, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.et_phone, "field 'etPhone' and method 'toContact'");
    target.etPhone = Utils.castView(view, R.id.et_phone, "field 'etPhone'", TextView.class);
    viewEtPhone = view;
    // Debounced, so rapid repeated taps are dropped and a double tap does not call toContact
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toContact();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_coupon, "field 'tvCoupon' and method 'lookCoupon'");
    target.tvCoupon = Utils.castView(view, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    viewTvCoupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lookCoupon();
      }
    });
    // Tap-only views are never stored on the fragment; only this class keeps them.
    view = Utils.findRequiredView(source, R.id.ordertime_choice, "method 'choiceTime'");
    viewOrdertimeChoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choiceTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_detail, "method 'lookFee'");
    viewTvToDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lookFee();
      }
    });
    view = Utils.findRequiredView(source, R.id.dj_choice_end, "method 'choiceEnd'");
    viewDjChoiceEnd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choiceEnd();
      }
    });
    // address_book calls toContacts, while et_phone above calls toContact; the two handlers are
    // distinct methods.
    view = Utils.findRequiredView(source, R.id.address_book, "method 'toContacts'");
    viewAddressBook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toContacts();
      }
    });
    view = Utils.findRequiredView(source, R.id.dj_choice_start, "method 'choiceStart'");
    viewDjChoiceStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choiceStart();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_start_collect, "method 'toOutCollect'");
    viewLlStartCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toOutCollect();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_end_collect, "method 'toEndCollect'");
    viewLlEndCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toEndCollect();
      }
    });
    // Each listener set here has a matching detach in unbind; adding a tap target needs both a
    // field here and a clear there.
    view = Utils.findRequiredView(source, R.id.hy_order_btn, "method 'createOrder'");
    viewHyOrderBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createOrder();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_call, "method 'location'");
    viewIvCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.location();
      }
    });
  }

  /**
   * Reverses the constructor; the fragment must not touch any bound view after this, since every
   * field is null.
   */
  @Override
  public void unbind() {
    MapDJ target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the check above trips on any later call even if clearing below fails
    // partway.
    this.target = null;

    // Field clearing goes through the local copy, since this.target is already null.
    target.rootView = null;
    target.phonAndCouponLy = null;
    target.phoneAndCouponLine = null;
    target.tvEstimate = null;
    target.hy_bottom_ly = null;
    target.tvStart = null;
    target.tvEnd = null;
    target.toRg = null;
    target.toMyself = null;
    target.toOthers = null;
    target.mTabLayout = null;
    target.priceState = null;
    target.tvTime = null;
    target.viewPhone = null;
    target.rl_money_coupon = null;
    target.etPhone = null;
    target.tvCoupon = null;

    // Listeners are removed before the references are dropped; the anonymous listeners capture
    // target, so leaving them would keep the fragment reachable from the views.
    viewEtPhone.setOnClickListener(null);
    viewEtPhone = null;
    viewTvCoupon.setOnClickListener(null);
    viewTvCoupon = null;
    viewOrdertimeChoice.setOnClickListener(null);
    viewOrdertimeChoice = null;
    viewTvToDetail.setOnClickListener(null);
    viewTvToDetail = null;
    viewDjChoiceEnd.setOnClickListener(null);
    viewDjChoiceEnd = null;
    viewAddressBook.setOnClickListener(null);
    viewAddressBook = null;
    viewDjChoiceStart.setOnClickListener(null);
    viewDjChoiceStart = null;
    viewLlStartCollect.setOnClickListener(null);
    viewLlStartCollect = null;
    viewLlEndCollect.setOnClickListener(null);
    viewLlEndCollect = null;
    viewHyOrderBtn.setOnClickListener(null);
    viewHyOrderBtn = null;
    viewIvCall.setOnClickListener(null);
    viewIvCall = null;
  }
}
