/*
 * Lets the user choose a contact name and phone and returns them to the caller as "contacts_name"
 * and "contacts_phone" extras with RESULT_OK. Stored contacts are loaded into a list when the
 * views are set up. A row tap returns at once, while typed or picked values go through ensure,
 * which renames matching stored entries or saves a new one. The system picker opens only after the
 * READ_CONTACTS check, and its result fills the two fields under request code 1.
 */
package com.garvoza.client.daijia.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

import com.garvoza.client.base.base.GeneralActivity;
import com.garvoza.client.base.util.DialogUtils;
import com.garvoza.client.daijia.R;
import com.garvoza.client.daijia.R2;
import com.garvoza.client.daijia.adapter.ContactsAdapter;
import com.garvoza.client.daijia.entry.ContactBean;
import com.garvoza.client.lib.subscriber.RequestSubscriber;
import com.garvoza.client.lib.rx.SubscriptionManager;
import com.garvoza.client.lib.util.ContactPicker;
import com.garvoza.client.lib.util.PermissionRequester;
import com.garvoza.client.lib.http.RxSchedulers;
import com.garvoza.client.lib.widget.MultiStateView;
import com.garvoza.client.lib.widget.ToastUtil;

import java.util.List;

public class ContactsActivity extends GeneralActivity implements ContactsAdapter.OnContactSelectedListener {

    @BindView(R2.id.edit_name)
    EditText etName;
    @BindView(R2.id.edit_phone)
    EditText etPhone;
    @BindView(R2.id.activity_contacts)
    View rootView;

    @BindView(R2.id.toolbar)
    Toolbar toolbar;
 
    @BindView(R2.id.rv_contacts)
    RecyclerView rvContacts;
    @BindView(R2.id.state_view)
    MultiStateView multiStateView;

    /**
     * List from the last load, possibly null or empty; it stays null until the load delivers, so
     * calling ensure before then saves the contact as new.
     */
    private List<ContactBean> contactList;
    private ContactsAdapter contactsAdapter;
    /**
     * Owns the load subscription so onDestroy can cancel it.
     */
    private SubscriptionManager subscriptions;

    @OnClick(R2.id.toolbar_tv_right)
    void ensure() {
        // Name is checked before phone, so with both fields empty only the name prompt appears.
        String name = etName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show(this, R.string.zx_input_name);
            return;
        }
        String phone = etPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(this, R.string.zx_input_phone);
            return;
        }

        boolean isNew = true;

        // Every stored entry with the same phone gets the new name, not just the first; matching
        // is by exact text, so "123" and "123 " count as different numbers.
        if (contactList != null && !contactList.isEmpty()) {
            for (ContactBean bean : contactList) {
                if (TextUtils.equals(bean.phone, phone)) {
                    bean.updateName(name);
                    isNew = false;
                }
            }
        }

        if (isNew) {
            ContactBean bean = new ContactBean();
            bean.name = name;
            bean.phone = phone;
            bean.save();
        }

        // Same extras as onContactSelected, so the caller reads both paths alike.
        Intent intent = new Intent();
        intent.putExtra("contacts_name", name);
        intent.putExtra("contacts_phone", phone);
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick(R2.id.tv_contacts)
    void toContacts() {
        // The pick uses request code 1, which onActivityResult must match.
        checkPermissions(new PermissionRequester.PermissionCallback() {
            @Override
            public void onGranted(int action) {
              
                ContactPicker.pick(ContactsActivity.this, 1);
            }

            @Override
            public void onDenied(int action) {
                
                // Both hints are anchored on rootView; the rationale hint also receives the
                // permission array and action so the request can be repeated.
                DialogUtils.showDeniedHint(ContactsActivity.this, rootView, R.string.tips2);
            }

            @Override
            public void onRationale(String[] permission, int action) {
                
                DialogUtils.showRationaleHint(ContactsActivity.this, rootView, R.string.tips, permission, action);
            }
        }, 1, Manifest.permission.READ_CONTACTS);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dj_activity_contacts;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        initToolbar(toolbar, getString(R.string.change_contract));

        // Must exist before the load subscription is added below.
        subscriptions = new SubscriptionManager();

        etName.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etPhone.setImeOptions(EditorInfo.IME_ACTION_DONE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvContacts.setLayoutManager(layoutManager);
        contactsAdapter = new ContactsAdapter();
        contactsAdapter.setListener(this);
        rvContacts.setAdapter(contactsAdapter);

        // ContactBean.findAllContacts runs inside the observable, composed with
        // RxSchedulers.io_main before the subscriber sees it; the observable emits only onNext.
        Subscription subscription =
                Observable.create(new Observable.OnSubscribe<List<ContactBean>>() {
                    @Override
                    public void call(Subscriber<? super List<ContactBean>> subscriber) {
                        subscriber.onNext(ContactBean.findAllContacts());
                    }
                })
                        .compose(RxSchedulers.io_main())
                        .subscribe(new RequestSubscriber<List<ContactBean>>() {
                            @Override
                            public void onError(Throwable e) {
                                // A failed load is only printed, so the adapter shows no rows and
                                // contactList stays null.
                                e.printStackTrace();
                            }

                            @Override
                            public void onNext(List<ContactBean> value) {
                               showContacts(value);
                            }

                            public void showContacts(List<ContactBean> list) {
                                // Stored even when null or empty so ensure sees the latest load.
                                contactList = list;
                                if (list == null || list.isEmpty()) {
                                    // An empty result switches the state view to 10005 and leaves
                                    // the adapter untouched; a non-empty one goes to the adapter.
                                    multiStateView.setStatus(10005);
                                    return;
                                }
                                contactsAdapter.setContacts(list);
                            }

                        });

        subscriptions.add(subscription);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without data are dropped before the request code is checked.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }

        if (requestCode == 1) {
            ContactPicker.ContactResult result = ContactPicker.parseResult(this, resultCode, data);
            // A null parse result is shown as a toast; otherwise both fields are filled and the
            // user still confirms through ensure.
            if (result == null) {
                ToastUtil.show(this, R.string.phone_fail);
            } else {
                etPhone.setText(result.phone);
                etName.setText(result.name);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The null check covers destruction before initViews created the manager; unsubscribing
        // keeps a pending load from reaching the views.
        if (subscriptions != null) {
            subscriptions.unsubscribeAll();
        }
        super.onDestroy();
    }

    @Override
    public void onContactSelected(String phone, String name) {
        // Unlike ensure, a row tap returns the stored values without validating them or saving
        // them again.
        etPhone.setText(phone);
        etName.setText(name);

        Intent intent = new Intent();
        intent.putExtra("contacts_name", name);
        intent.putExtra("contacts_phone", phone);
        setResult(RESULT_OK, intent);
        finish();
    }
}
