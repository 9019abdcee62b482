/*
 * Signs a passenger in. The login button sends the trimmed phone and the password to the server's
 * login, requested on an io thread with the answer handled on the main thread. On success, the
 * phone (encrypted through CryptUtil) and memberCompanyId go into the app's preferences.
 * DialogUtils.saveMember then keeps the member, and the main screen opens while this one finishes.
 * On failure, a toast shows the error message. The subscription is kept so onDestroy can cancel
 * it.
 */
package com.garvoza.client.base.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import com.garvoza.client.base.R;
import com.garvoza.client.base.activity.BaseMainActivity;
import com.garvoza.client.base.api.ApiManager;
import com.garvoza.client.base.base.GeneralActivity;
import com.garvoza.client.base.cache.crypto.CryptUtil;
import com.garvoza.client.base.entry.Member;
import com.garvoza.client.base.util.DialogUtils;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.error.ApiErrorUtil;
import com.garvoza.client.lib.http.RxSchedulers;
import com.garvoza.client.lib.subscriber.RequestSubscriber;
import com.garvoza.client.lib.widget.ToastUtil;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Sign-in with phone and password. It keeps what the other screens read (the encrypted phone,
 * memberCompanyId and the member) and opens the main screen afresh.
 */
public class Login3Activity extends GeneralActivity {

    private Subscription subscription;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        initToolbar((Toolbar) findViewById(R.id.toolbar), getString(R.string.login));
        findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the phone is trimmed; the password is sent exactly as typed, spaces
                // included.
                login(((EditText) findViewById(R.id.et_phone)).getText().toString().trim(),
                        ((EditText) findViewById(R.id.et_password)).getText().toString());
            }
        });
    }

    private void login(final String phone, String password) {
        subscription = ApiManager.baseService().login(phone, password).subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<Member>sTransformer()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestSubscriber<Member>() {
                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.show(Login3Activity.this, ApiErrorUtil.getMessage(e));
                    }

                    @Override
                    public void onNext(Member member) {
                        // Written with apply, so the preferences are saved in the background
                        // rather than before the next screen starts.
                        App.getEditor().putString("phone", CryptUtil.encrypt(phone, CryptUtil.KEY))
                                .putLong("memberCompanyId", member.memberCompanyId).apply();
                        DialogUtils.saveMember(phone, member);
                        // With CLEAR_TOP, if a main screen is already in the task, the screens
                        // above it are closed and it becomes the top screen again instead of a
                        // second copy being stacked.
                        startActivity(new Intent(Login3Activity.this, BaseMainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        finish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops the callbacks from reaching this screen after it is gone.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }
}
