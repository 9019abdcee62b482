/*
 * Connects ContactsActivity to its layout: the constructor looks up six views by id into the
 * activity's fields and wires two views' clicks to ensure and toContacts, keeping those two views
 * so unbind can remove their listeners. unbind then clears the fields and listeners and may run
 * only once per instance.
 */
package com.garvoza.client.daijia.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvoza.client.daijia.R;
import com.garvoza.client.lib.widget.MultiStateView;

public class ContactsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private ContactsActivity target;

  private View view2131493274;

  private View view2131493290;

  public ContactsActivity_ViewBinding(final ContactsActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field or method when its id is missing
    // from source, so layout ids and fields must stay in step.
    target.rootView = Utils.findRequiredView(source, R.id.activity_contacts, "field 'rootView'");
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'etPhone'", EditText.class);
    target.rvContacts = Utils.findRequiredViewAsType(source, R.id.rv_contacts, "field 'rvContacts'", RecyclerView.class);
    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'multiStateView'", MultiStateView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_tv_right, "method 'ensure'");
    view2131493274 = view;
    // The debouncing listener ignores a further click until the main thread has handled the
    // previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ensure();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_contacts, "method 'toContacts'");
    view2131493290 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toContacts();
      }
    });
  }

  @Override
  public void unbind() {
    ContactsActivity target = this.target;
    // A second unbind throws instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.toolbar = null;
    target.etName = null;
    target.etPhone = null;
    target.rvContacts = null;
    target.multiStateView = null;

    view2131493274.setOnClickListener(null);
    view2131493274 = null;
    view2131493290.setOnClickListener(null);
    view2131493290 = null;
  }
}
