/*
 * Creates an order from the request, and on success asks the view to offer adding way points. A
 * failure whose code equals FreightContract.Presenter.UNPAID shows the unpaid dialog instead of a
 * toast.
 */
package com.garvoza.client.freight.presenter;

import com.garvoza.client.freight.contract.FreightContract;
import com.garvoza.client.freight.contract.VerifyContract;
import com.garvoza.client.freight.entry.FreRequest;
import com.garvoza.client.lib.error.ApiErrorUtil;

public class VerifyPresenterImpl extends VerifyContract.Presenter {

    @Override
    public void onStart() {
    }

    public void createOrder(FreRequest request) {
        view.showProgress();
        rxManager.add(model.createOrder(request).subscribe(id -> {
            view.hideProgress();
            view.showAddWayDialog();
        }, e -> {
            view.hideProgress();
            // getCode gives the server's code or the HTTP status, and -1 otherwise, so only those
            // two kinds of failure can match UNPAID.
            if (ApiErrorUtil.getCode(e) == FreightContract.Presenter.UNPAID) {
                view.showNoPayDialog();
            } else {
                view.showToast(ApiErrorUtil.getMessage(e));
            }
        }));
    }
}
