/*
 * Lets the user enter or pick a contact name and phone, then returns them to the calling screen.
 * On start it loads stored ContactBean rows into a RecyclerView. Tapping a row fills the two
 * fields through fillContactInfo. The contacts button asks for READ_CONTACTS and opens
 * ContactPicker, and onActivityResult copies its answer into the same fields. The confirm button
 * checks both fields, saves a new entry or renames a stored one, and finishes with RESULT_OK
 * carrying the pair. The contacts field is written by the loading subscriber and read by the
 * confirm handler.
 */
package com.garvoza.client.zhuanxian.activity;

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
import com.garvoza.client.lib.subscriber.RequestSubscriber;
import com.garvoza.client.lib.rx.SubscriptionManager;
import com.garvoza.client.lib.util.ContactPicker;
import com.garvoza.client.lib.util.PermissionRequester;
import com.garvoza.client.lib.http.RxSchedulers;
import com.garvoza.client.lib.widget.MultiStateView;
import com.garvoza.client.lib.widget.ToastUtil;
import com.garvoza.client.zhuanxian.R;
import com.garvoza.client.zhuanxian.R2;
import com.garvoza.client.zhuanxian.adapter.ContactAdapter;
import com.garvoza.client.zhuanxian.entry.ContactBean;

import java.util.List;

public class ContactsActivity extends GeneralActivity implements ContactAdapter.ContactSelectedListener {

    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.tv_name_address_et)
    EditText etName;
    @BindView(R2.id.tv_phone_address_et)
    EditText etPhone;
    @BindView(R2.id.rv_contact)
    RecyclerView rvContacts;
    @BindView(R2.id.address_mutistatview)
    MultiStateView multiStateView;
    @BindView(R2.id.parent_layout)
    View rootView;

    /**
     * Collects the load subscription so onDestroy can cancel it if the screen closes before the
     * query delivers.
     */
    private SubscriptionManager subscriptions;

    private ContactAdapter contactsAdapter;
    /**
     * Holds the last list delivered by the loading subscriber. It stays null until that list
     * arrives, and ensure matches the typed phone against it.
     */
    private List<ContactBean> contacts;


    /**
     * Confirm action from the toolbar. The name is checked before the phone, so with both fields
     * empty only the name prompt shows.
     */
    @OnClick(R2.id.navibar_right_image)
    void ensure() {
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
        // Rename saved contacts with the same phone, otherwise save a new contact
        boolean isNewContact = true;
        // Every stored entry whose phone equals the typed one exactly gets the new name, so two
        // entries with the same phone are both renamed. If the list has not arrived yet, the loop
        // is skipped and the pair is saved as a new entry.
        if (contacts != null && !contacts.isEmpty()) {
            for (ContactBean bean : contacts) {
                if (TextUtils.equals(bean.phone, phone)) {
                    bean.updateName(name);
                    isNewContact = false;
                }
            }
        }
        if (isNewContact) {
            ContactBean bean = new ContactBean();
            bean.name = name;
            bean.phone = phone;
            bean.save();
        }
        // The caller reads the pair under the keys contacts_name and contacts_phone.
        Intent intent = new Intent();
        intent.putExtra("contacts_name", name);
        intent.putExtra("contacts_phone", phone);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Request code 1 goes both to the permission check and to ContactPicker, and onActivityResult
     * accepts only that code.
     */
    @OnClick(R2.id.to_address_contacts)
    void toContacts() {
        // On grant the picker opens. On denial a hint is shown over rootView. When a rationale is
        // due, the hint receives the permission names and the request code.
        checkPermissions(new PermissionRequester.PermissionCallback() {
            @Override
            public void onGranted(int requestCode) {
                ContactPicker.pick(ContactsActivity.this, 1);
            }

            @Override
            public void onDenied(int requestCode) {
                DialogUtils.showDeniedHint(ContactsActivity.this, rootView, R.string.tips2);
            }

            @Override
            public void onRationale(String permission[], int requestCode) {
                DialogUtils.showRationaleHint(ContactsActivity.this, rootView, R.string.tips, permission, requestCode);
            }
        }, 1, Manifest.permission.READ_CONTACTS);


    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        initToolbar(toolbar, getString(R.string.zx_special));

        // Created before the subscription below is added to it.
        subscriptions = new SubscriptionManager();
        etName.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etPhone.setImeOptions(EditorInfo.IME_ACTION_DONE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvContacts.setLayoutManager(layoutManager);
        contactsAdapter = new ContactAdapter();
        contactsAdapter.setContactSelectedListener(this);
        rvContacts.setAdapter(contactsAdapter);
        // The source emits the whole stored list once, from ContactBean.findAllContacts.
        // RxSchedulers.io_main is applied before the subscriber touches any view.
        Subscription subscription = Observable.create(new Observable.OnSubscribe<List<ContactBean>>() {
            @Override
            public void call(Subscriber<? super List<ContactBean>> subscriber) {
                subscriber.onNext(ContactBean.findAllContacts());
            }
        }).compose(RxSchedulers.<List<ContactBean>>io_main())
                .subscribe(new RequestSubscriber<List<ContactBean>>() {
                    @Override
                    public void onNext(List<ContactBean> storedContacts) {
                        showContacts(storedContacts);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                    }

                    // Stores the list for ensure even when it is null or empty. In that case the
                    // adapter is left untouched and the state view is set to status 10005.
                    public void showContacts(List<ContactBean> storedContacts) {
                        contacts = storedContacts;
                        if (storedContacts == null || storedContacts.isEmpty()) {
                            multiStateView.setStatus(10005);
                            return;
                        }
                        contactsAdapter.setData(storedContacts);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zx_activity_contacts;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without data stop here, before the request code is checked.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == 1) {
            ContactPicker.ContactResult contactResult = ContactPicker.parseResult(this, resultCode, data);
            // A null parse result means no contact could be read, and the fields keep what they
            // held.
            if (contactResult == null) {
                ToastUtil.show(this, R.string.phone_fail);
            } else {
                etPhone.setText(contactResult.phone);
                etName.setText(contactResult.name);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels a still pending load. This runs before super.onDestroy.
        if (subscriptions != null) {
            subscriptions.unsubscribeAll();
        }
        super.onDestroy();
    }

    @Override
    public void fillContactInfo(String phone, String name) {
        etPhone.setText(phone);
        etName.setText(name);
    }
}
