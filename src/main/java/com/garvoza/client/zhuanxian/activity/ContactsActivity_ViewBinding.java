/*
 * Connects ContactsActivity to its layout. It fills six view fields and sends clicks on two views
 * to ensure and toContacts, then clears both again when unbind is called.
 */
package com.garvoza.client.zhuanxian.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvoza.client.lib.widget.MultiStateView;
import com.garvoza.client.zhuanxian.R;

public class ContactsActivity_ViewBinding implements Unbinder {
  /**
   * target is set to null on unbind, which marks the binding as already cleared.
   */
  private ContactsActivity target;

  /**
   * The clicked views are kept in fields only so unbind can remove their listeners.
   */
  private View ensureView;

  private View contactsView;

  public ContactsActivity_ViewBinding(final ContactsActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the layout lacks the id, and the AsType calls also throw if
    // the view is of the wrong class.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.tv_name_address_et, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone_address_et, "field 'etPhone'", EditText.class);
    target.rvContacts = Utils.findRequiredViewAsType(source, R.id.rv_contact, "field 'rvContacts'", RecyclerView.class);
    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.address_mutistatview, "field 'multiStateView'", MultiStateView.class);
    // rootView is bound as a plain View because no type is asked for.
    target.rootView = Utils.findRequiredView(source, R.id.parent_layout, "field 'rootView'");
    // The message string names the method that the click calls, for use in error text.
    view = Utils.findRequiredView(source, R.id.navibar_right_image, "method 'ensure'");
    ensureView = view;
    // The debouncing listener drops quick repeat taps, so ensure is not called twice by a double
    // tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ensure();
      }
    });
    // The same view variable is reused for the second clickable view, and its own field keeps it.
    view = Utils.findRequiredView(source, R.id.to_address_contacts, "method 'toContacts'");
    contactsView = view;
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
    // Calling unbind twice throws instead of passing without effect.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.etName = null;
    target.etPhone = null;
    target.rvContacts = null;
    target.multiStateView = null;
    target.rootView = null;

    // The listeners are removed before the fields are cleared, so the views no longer call into
    // the finished activity.
    ensureView.setOnClickListener(null);
    ensureView = null;
    contactsView.setOnClickListener(null);
    contactsView = null;
  }
}
