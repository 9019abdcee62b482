/*
 * Start-up screen that lets the user into the app only through a chain of checks, each going on
 * only when it passes or the user agrees. The chain runs: network, a one-time permission notice,
 * runtime permissions, emulator and root checks, then the update check, after which the presenter
 * starts location. navigateToMain, showToast and showErrorAndExit are the view side of
 * SplashContract, for the presenter to call. Every blocking dialog is non-cancelable, so the user
 * can only go on or leave through its buttons.
 */
package com.garvoza.client.base.activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garvoza.client.base.R;
import com.garvoza.client.base.base.MVPActivity;
import com.garvoza.client.base.contract.SplashContract;
import com.garvoza.client.base.util.DialogUtils;
import com.garvoza.client.base.util.VersionUtils;
import com.garvoza.client.base.model.SplashModel;
import com.garvoza.client.base.presenter.SplashPresenter;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.util.PermissionRequester;
import com.garvoza.client.lib.util.NetworkUtil;
import com.garvoza.client.lib.util.PhoneDialer;
import com.garvoza.client.lib.update.UpdateHelper;
import com.garvoza.client.lib.widget.ToastUtil;
import com.garvoza.client.lib.widget.dialog.AlertDialogs;

/**
 * 闪屏页
 */
@Route(path = "/base/SplashActivity")
public class SplashActivity extends MVPActivity<SplashPresenter, SplashModel> implements SplashContract.SplashView {

    @BindView(R.id.rootView)
    View rootView;

    /**
     * Set once the permission callback reports success, so later calls to requestPermissions, such
     * as from onRestart, return at once.
     */
    private boolean permissionGranted;

    @Override
    public void initData(Bundle savedInstanceState) {

        // Without a network the flow stops here, and the dialog's only button closes the screen.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            new AlertDialogs.Builder(this)
                    .setTitle(R.string.tips3)
                    .setMessage(R.string.net_error)
                    .setPositiveButton(R.string.yes, new AlertDialogs.OnDialogButtonListener() {
                        @Override
                        public void onClick() {
                            finish();
                        }
                    })
                    .build()
                    .setCancelable(false)
                    .show();
            return;
        }

        final SharedPreferences prefs = App.getPreferences();
        // HINT_PERMISSION defaults to true, so the notice shows only until the user confirms it.
        // Confirming stores false before permissions are requested.
        if (prefs.getBoolean("HINT_PERMISSION", true)) {
            new AlertDialogs.Builder(this)
                    .setTitle(R.string.permission_tips)
                    .setMessage(R.string.permission_hint)
                    .setPositiveButton(R.string.yes, new AlertDialogs.OnDialogButtonListener() {
                        @Override
                        public void onClick() {
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putBoolean("HINT_PERMISSION", false);
                            editor.apply();

                            requestPermissions();
                        }
                    })
                    .build()
                    .setCancelable(false)
                    .show();

        } else {

            requestPermissions();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void showToast(String message) {
        ToastUtil.show(this,message);
    }

    /**
     * Forwards the optional target_url extra from the launching intent to BaseMainActivity, fades
     * across, and closes the splash so Back does not return to it.
     */
    @Override
    public void navigateToMain(boolean finish) {
        String target_url = getIntent().getStringExtra("target_url");
        Intent intent = new Intent(this,BaseMainActivity.class);
        intent.putExtra("target_url",target_url);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
        finish();
    }

    /**
     * Blocking error dialog whose only button closes the screen.
     */
    @Override
    public void showErrorAndExit(String errMsg) {
        new AlertDialogs.Builder(this)
                .setTitle(R.string.tips3)
                .setMessage(errMsg)
                .setPositiveButton(R.string.yes, new AlertDialogs.OnDialogButtonListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                })
                .build()
                .setCancelable(false)
                .show();
    }

    /**
     * Coming back to this screen retries the permission request, unless it has already succeeded.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        requestPermissions();
    }

    /**
     * Asks for five permissions under request code 1: coarse location, external storage write and
     * read, contacts and camera. Granting moves on to checkEnvironment. Denial, or a needed
     * rationale, shows a hint anchored on rootView, and the chain does not go further from there.
     */
    private void requestPermissions() {

        if (permissionGranted) {
            return;
        }

        checkPermissions(new PermissionRequester.PermissionCallback() {
            @Override
            public void onGranted(int requestCode) {
                permissionGranted = true;
                checkEnvironment();
            }

            @Override
            public void onDenied(int requestCode) {
                DialogUtils.showDeniedHint(SplashActivity.this, rootView, R.string.tips2);
            }

            @Override
            public void onRationale(String[] permissions, int requestCode) {
                DialogUtils.showRationaleHint(SplashActivity.this, rootView, R.string.tips, permissions, requestCode);
            }

        }, 1, Manifest.permission.ACCESS_COARSE_LOCATION
                , Manifest.permission.WRITE_EXTERNAL_STORAGE ,Manifest.permission.READ_EXTERNAL_STORAGE
                ,Manifest.permission.READ_CONTACTS,Manifest.permission.CAMERA);

    }

    /**
     * An emulator ends the start with no way on. A rooted device lets the user continue to the
     * update check or quit. Otherwise the update check runs directly.
     */
    private void checkEnvironment(){

        if(PhoneDialer.isEmulator()){// 模拟器
            new AlertDialogs.Builder(this)
                    .setTitle(R.string.tips3)
                    .setMessage("检测到当前运行环境为模拟器，不能正常运行")
                    .setPositiveButton(R.string.yes, new AlertDialogs.OnDialogButtonListener() {
                        @Override
                        public void onClick() {
                            finish();
                        }
                    })
                    .build()
                    .setCancelable(false)
                    .show();

        } else {

            if (PhoneDialer.isRooted()) {
                new AlertDialogs.Builder(this)
                        .setTitle(R.string.tips3)
                        .setMessage("检测到您的手机已取得root权限\n可能会存在账户安全问题,是否继续？")
                        .setPositiveButton("我已清楚问题，继续运行", new AlertDialogs.OnDialogButtonListener() {
                            @Override
                            public void onClick() {
                                checkUpdate();
                            }
                        })
                        .setNegativeButton("退出应用", new AlertDialogs.OnDialogButtonListener() {
                            @Override
                            public void onClick() {
                                finish();
                            }
                        })
                        .build()
                        .setCancelable(false)
                        .show();

            } else {

                checkUpdate();
            }
        }
    }

    /**
     * Both outcomes of UpdateHelper lead to the same next step, starting location through the
     * presenter. The app therefore goes on both when no newer version exists and when the update
     * flow says to continue.
     */
    private void checkUpdate(){
        //检查版本更新
        new UpdateHelper(this,VersionUtils.getUpdateInfo(), new UpdateHelper.OnNextListener() {
            @Override
            public void onNext() {
                presenter.startLocation(SplashActivity.this);
            }

            @Override
            public void onNoVersion() {
                presenter.startLocation(SplashActivity.this);
            }
        });
    }
}
