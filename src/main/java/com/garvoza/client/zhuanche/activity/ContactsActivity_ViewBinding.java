/*
 * Binds ContactsActivity's annotated view fields to views found by id, and wires two views to the
 * ensure and toContacts methods through debouncing click listeners. The constructor fills the
 * fields and listeners, and unbind undoes that exactly once.
 */
package com.garvoza.client.zhuanche.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvoza.client.lib.widget.MultiStateView;
import com.garvoza.client.zhuanche.R;

public class ContactsActivity_ViewBinding implements Unbinder {

    /**
     * Held so that unbind can clear the fields, and set to null afterwards to mark the binding as
     * cleared.
     */
    private ContactsActivity target;

    /**
     * Both click views are kept so that unbind can detach their listeners.
     */
    private View ensureView;
    private View contactsView;

    public ContactsActivity_ViewBinding(final ContactsActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup is required. If a view is missing or of the wrong type it fails, using the
        // quoted description in its message.
        target.rootView = Utils.findRequiredView(source, R.id.activity_contacts, "field 'rootView'");
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'",
                Toolbar.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'etName'",
                EditText.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'etPhone'",
                EditText.class);
        target.rvContacts = Utils.findRequiredViewAsType(source, R.id.rv_contacts,
                "field 'rvContacts'", RecyclerView.class);
        target.multiStateView = Utils.findRequiredViewAsType(source, R.id.state_view,
                "field 'multiStateView'", MultiStateView.class);
        view = Utils.findRequiredView(source, R.id.toolbar_tv_right, "method 'ensure'");
        ensureView = view;
        // DebouncingOnClickListener drops taps that arrive too close together, so ensure cannot
        // run twice from a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ensure();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_contacts, "method 'toContacts'");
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
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rootView = null;
        target.toolbar = null;
        target.etName = null;
        target.etPhone = null;
        target.rvContacts = null;
        target.multiStateView = null;

        // Detaching the listeners stops the views from calling into the activity after unbind.
        ensureView.setOnClickListener(null);
        ensureView = null;
        contactsView.setOnClickListener(null);
        contactsView = null;
    }
}
