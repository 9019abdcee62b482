/*
 * Binds CancelOrderActivity's toolbar, reason group and text field, and wires one view's clicks to
 * its cancel method. The clicked view is kept in viewSubmit so that unbind can detach its
 * listener. unbind can run only once.
 */
package com.garvoza.client.base.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvoza.client.base.R;

public class CancelOrderActivity_ViewBinding implements Unbinder {
  private CancelOrderActivity target;

  private View viewSubmit;

  public CancelOrderActivity_ViewBinding(final CancelOrderActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rgReason = Utils.findRequiredViewAsType(source, R.id.rg_reason, "field 'rgReason'", RadioGroup.class);
    target.etCancel = Utils.findRequiredViewAsType(source, R.id.et_cancel, "field 'etCancel'", EditText.class);
    view = Utils.findRequiredView(source, 2131492972, "method 'cancel'");
    viewSubmit = view;
    // DebouncingOnClickListener ignores clicks that follow too closely, so a double tap reaches
    // cancel only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  public void unbind() {
    CancelOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rgReason = null;
    target.etCancel = null;

    // The listener is removed before the reference is dropped, because it holds the target and
    // would otherwise keep it reachable from the view.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
