/*
 * Collects a contact name and phone and returns them to the caller as "contacts_name" and
 * "contacts_phone" extras with RESULT_OK. The values can be typed in, filled from the device
 * contacts picker once READ_CONTACTS is granted, or taken from a stored list. That list is read by
 * ContactBean.findAllContacts on an io-to-main Rx chain started in initViews. The result is kept
 * in contacts, which ensure uses to choose between renaming stored entries and saving a new one.
 * The load's subscription lives in a SubscriptionManager that onDestroy unsubscribes. Request code
 * 1 links the picker launch to onActivityResult.
 */
package com.garvoza.client.zhuanche.activity;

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
import com.garvoza.client.zhuanche.R;
import com.garvoza.client.zhuanche.R2;
import com.garvoza.client.zhuanche.adapter.ContactsAdapter;
import com.garvoza.client.zhuanche.entry.ContactBean;

import java.util.List;

/**
 * 联系人。
 *
 */
public class ContactsActivity extends GeneralActivity implements ContactsAdapter.ContactsListener {

    @BindView(R2.id.activity_contacts)
    View rootView;
    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.edit_name)
    EditText etName;
    @BindView(R2.id.edit_phone)
    EditText etPhone;
    @BindView(R2.id.rv_contacts)
    RecyclerView rvContacts;
    @BindView(R2.id.state_view)
    MultiStateView multiStateView;

    /**
     * Created in initViews and emptied in onDestroy.
     */
    private SubscriptionManager subscriptions;
    private ContactsAdapter contactsAdapter;
    /**
     * Stays null until the load delivers, and ensure treats null like an empty list.
     */
    private List<ContactBean> contacts;

    @OnClick(R2.id.toolbar_tv_right)
    void ensure() {
        // The name is checked before the phone. Either one being empty shows a toast and returns
        // with no result set and no save.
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

        boolean add = true;
        // Every stored contact whose phone equals the typed one is renamed, because the loop does
        // not stop at the first match. If any entry matches, add becomes false. For example, phone
        // "123" matching two entries renames both and saves nothing new.
        if (contacts != null && !contacts.isEmpty()) {
            for (ContactBean contact : contacts) {
                if (TextUtils.equals(contact.phone, phone)) {
                    contact.updateName(name);
                    add = false;
                }
            }
        }
        if (add) {
            ContactBean contact = new ContactBean();
            contact.name = name;
            contact.phone = phone;
            contact.save();
        }

        // The result carries the typed values whether an entry was renamed or a new one was saved.
        Intent intent = new Intent();
        intent.putExtra("contacts_name", name);
        intent.putExtra("contacts_phone", phone);
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick(R2.id.tv_contacts)
    void toContacts() {
        checkPermissions(new PermissionRequester.PermissionCallback() {
            @Override
            public void onGranted(int requestCode) {
                // Request code 1 launches the picker, and onActivityResult matches that code to
                // parse the chosen contact.
                ContactPicker.pick(ContactsActivity.this, 1);
            }

            @Override
            public void onDenied(int requestCode) {
                // Denial shows a hint anchored on rootView, while the rationale case below passes
                // the permissions and request code so the hint can ask again.
                DialogUtils.showDeniedHint(ContactsActivity.this, rootView, R.string.tips2);
            }

            @Override
            public void onRationale(String[] permissions, int requestCode) {
                DialogUtils.showRationaleHint(ContactsActivity.this, rootView, R.string.tips, permissions, requestCode);
            }
        }, 1, Manifest.permission.READ_CONTACTS);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        initToolbar(toolbar, getString(R.string.change_contract));
        subscriptions = new SubscriptionManager();
        // Both fields use the Done action on the soft keyboard.
        etName.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etPhone.setImeOptions(EditorInfo.IME_ACTION_DONE);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvContacts.setLayoutManager(manager);
        contactsAdapter = new ContactsAdapter();
        contactsAdapter.setListener(this);
        rvContacts.setAdapter(contactsAdapter);

        Subscription subscription = Observable.create(new Observable.OnSubscribe<List<ContactBean>>() {
            @Override
            public void call(Subscriber<? super List<ContactBean>> subscriber) {
                // The OnSubscribe emits the stored list once through onNext.
                subscriber.onNext(ContactBean.findAllContacts());
            }
        }).compose(RxSchedulers.<List<ContactBean>>io_main()).subscribe(new RequestSubscriber<List<ContactBean>>() {
            @Override
            public void onNext(List<ContactBean> list) {
                // The list is kept even when null or empty. In that case the state view shows
                // 10005 and the adapter is left without data.
                contacts = list;
                if (list == null || list.isEmpty()) {
                    multiStateView.setStatus(10005);
                } else {
                    contactsAdapter.setData(list);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // Load errors are only printed, so the screen keeps its current state.
                throwable.printStackTrace();
            }
        });
        subscriptions.add(subscription);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dj_activity_contacts;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a missing intent returns before the request code is checked.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == 1) {
            // A null parse shows a toast. A parsed contact only fills the fields without
            // finishing, so the user still confirms through ensure.
            ContactPicker.ContactResult result = ContactPicker.parseResult(this, resultCode, data);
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
        // Guards against onDestroy running before initViews assigned the manager.
        if (subscriptions != null) {
            subscriptions.unsubscribeAll();
        }
        super.onDestroy();
    }

    /**
     * Called from the adapter listener. It returns the tapped contact straight away, without the
     * empty checks or the save and rename steps that ensure runs.
     */
    @Override
    public void fillContact(String phone, String name) {
        etPhone.setText(phone);
        etName.setText(name);

        Intent intent = new Intent();
        intent.putExtra("contacts_name", name);
        intent.putExtra("contacts_phone", phone);
        setResult(RESULT_OK, intent);
        finish();
    }

}
