package com.garvoza.client.base.base;

import com.garvoza.client.lib.mvp.BasePresenter;
import com.garvoza.client.lib.widget.ToastUtil;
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

    /** The screen's data could not be loaded. */
    public void showErrorView() {
        ToastUtil.show(this, "加载失败,请稍后重试");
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
