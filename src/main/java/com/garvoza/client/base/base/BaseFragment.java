/*
 * Gives screen fragments a shared setup and teardown. onAttach stores the context and host
 * activity for later use. onCreateView prepares views and presenter before handing over to
 * initViews. showProgress and hideProgress share one loading dialog, made on first use and reused
 * afterwards. onDestroyView releases all of it: it hides the dialog, destroys the presenter when
 * there is one and unbinds the views.
 */
package com.garvoza.client.base.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvoza.client.lib.mvp.BasePresenter;
import com.garvoza.client.lib.widget.dialog.LoadingDialog;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A fragment that inflates its layout, binds its views, makes its presenter and then runs
 * initViews.
 */
public abstract class BaseFragment extends Fragment {

    protected Activity activity;
    protected Context context;
    protected BasePresenter basePresenter;
    private Unbinder unbinder;
    private LoadingDialog progress;

    public BaseFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // The presenter is made before initViews so subclasses can use basePresenter there; by
        // default createPresenter returns null.
        basePresenter = createPresenter();
        initViews(container, view, savedInstanceState);
        return view;
    }

    protected abstract int getLayoutId();

    protected BasePresenter createPresenter() {
        return null;
    }

    protected abstract void initViews(ViewGroup parent, View contentView, Bundle savedInstanceState);

    public void showProgress(boolean cancelable) {
        if (progress == null) {
            // The dialog is built from the context stored in onAttach, so it can only be shown
            // while the fragment is attached.
            progress = new LoadingDialog(context, "加载中...");
        }
        progress.setCancelable(cancelable);
        progress.show();
    }

    public void hideProgress() {
        if (progress != null) {
            progress.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hideProgress();
        if (basePresenter != null) {
            basePresenter.onDestroy();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
