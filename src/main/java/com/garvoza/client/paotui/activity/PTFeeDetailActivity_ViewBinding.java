/*
 * Attaches PTFeeDetailActivity's ten TextView fields and its exit button when constructed, and
 * undoes all of it in unbind. Each lookup uses Butter Knife's required-view helpers, which throw
 * when the layout lacks the id or holds another view type, naming the field in the message. unbind
 * may run only once.
 */
package com.garvoza.client.paotui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvoza.client.paotui.R;

/**
 * Butter Knife binding for PTFeeDetailActivity; its ids are pinned to the numbers the activity names.
 */
public class PTFeeDetailActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the same activity's fields; null marks the binding as already
   * cleared.
   */
  private PTFeeDetailActivity target;

  /**
   * Held only so unbind can remove the exit listener.
   */
  private View viewPtExit;

  public PTFeeDetailActivity_ViewBinding(final PTFeeDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvFeeExplain = Utils.findRequiredViewAsType(source, R.id.pt_fee_explain, "field 'tvFeeExplain'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.pt_total, "field 'tvTotal'", TextView.class);
    target.tvStartFee = Utils.findRequiredViewAsType(source, R.id.pt_start_fee, "field 'tvStartFee'", TextView.class);
    target.tvMileageFee = Utils.findRequiredViewAsType(source, R.id.pt_mileage_fee, "field 'tvMileageFee'", TextView.class);
    target.mileageText = Utils.findRequiredViewAsType(source, R.id.pt_mileage_text, "field 'mileageText'", TextView.class);
    target.tvTimeFee = Utils.findRequiredViewAsType(source, R.id.pt_time_fee, "field 'tvTimeFee'", TextView.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.pt_time_text, "field 'timeText'", TextView.class);
    target.tvGoodsThanks = Utils.findRequiredViewAsType(source, R.id.pt_goods_thanks, "field 'tvGoodsThanks'", TextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.pt_value, "field 'tvValue'", TextView.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.pt_weight, "field 'tvWeight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pt_exit, "method 'exit'");
    viewPtExit = view;
    // The debouncing listener drops extra clicks that arrive in rapid succession, so a burst of
    // taps does not run exit several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exit();
      }
    });
  }

  @Override
  public void unbind() {
    PTFeeDetailActivity target = this.target;
    // A second call throws, since the first has set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFeeExplain = null;
    target.tvTotal = null;
    target.tvStartFee = null;
    target.tvMileageFee = null;
    target.mileageText = null;
    target.tvTimeFee = null;
    target.timeText = null;
    target.tvGoodsThanks = null;
    target.tvValue = null;
    target.tvWeight = null;

    // Removing the listener drops the view's reference to the activity through the anonymous
    // class.
    viewPtExit.setOnClickListener(null);
    viewPtExit = null;
  }
}
