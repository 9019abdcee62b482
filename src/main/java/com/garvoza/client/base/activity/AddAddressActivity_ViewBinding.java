/*
 * Binds AddAddressActivity's toolbar, address field, list and state view from the layout and
 * clears them again. The constructor fills the four fields from the source view. unbind nulls them
 * and the stored target, so it can run only once.
 */
package com.garvoza.client.base.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvoza.client.base.R;
import com.garvoza.client.lib.widget.MultiStateView;

public class AddAddressActivity_ViewBinding implements Unbinder {
  private AddAddressActivity target;

  public AddAddressActivity_ViewBinding(AddAddressActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.rvView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rvView'", RecyclerView.class);
    target.stateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'stateView'", MultiStateView.class);
  }

  @Override
  public void unbind() {
    AddAddressActivity target = this.target;
    // The target is set to null just below, so every later call fails here instead of clearing the
    // fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.etAddress = null;
    target.rvView = null;
    target.stateView = null;
  }
}
