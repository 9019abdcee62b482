package com.garvoza.client.base.base;

import android.support.annotation.NonNull;

import com.garvoza.client.lib.mvp.BasePresenter;
import com.garvoza.client.lib.util.PermissionRequester;
import com.garvoza.client.lib.widget.dialog.LoadingDialog;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A screen with a presenter P and a model M, both made from the class's type arguments and
 * attached (with this screen as the view) before the screen's hooks run.
 */
public abstract class MVPActivity<P extends BasePresenter, M> extends GeneralActivity {

    protected P presenter;
    private LoadingDialog loadingDialog;
    private PermissionRequester permissionRequester;

    @Override
    @SuppressWarnings("unchecked")
    protected void onBound() {
        Type[] types = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments();
        try {
            presenter = ((Class<P>) types[0]).newInstance();
            presenter.attach(((Class<M>) types[1]).newInstance(), this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public void showLoadingDialog(boolean cancelable) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, "加载中...");
        }
        loadingDialog.setCancelable(cancelable);
        if (!isFinishing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void checkPermissions(PermissionRequester.PermissionCallback callback, int requestCode, String... permissions) {
        permissionRequester = new PermissionRequester(this);
        permissionRequester.request(callback, requestCode, permissions);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionRequester != null) {
            permissionRequester.onResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onDestroy() {
        dismissLoadingDialog();
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }
}
