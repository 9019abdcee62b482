/*
 * Shows toasts, progress, a prompt to add a way and a prompt about an unpaid order, through a
 * presenter on the freight model.
 */
package com.garvoza.client.freight.contract;

import com.garvoza.client.lib.mvp.BasePresenter;

/**
 * Placing an order already quoted (FreightContract's order call).
 */
public interface VerifyContract {

    interface VerifyView {
        void showToast(String msg);

        void showProgress();

        void hideProgress();

        void showAddWayDialog();

        void showNoPayDialog();
    }

    abstract class Presenter extends BasePresenter<FreightContract.Model, VerifyView> {
    }
}
