/*
 * Model of the add-address screen. It sends a site's name, address and position to the server with
 * the phone from UsualSiteModel.phone(). The request runs on an io thread, the reply passes
 * through RxSchedulers.sTransformer, and results arrive on the main thread.
 */
package com.garvoza.client.base.model;

import com.garvoza.client.base.api.ApiManager;
import com.garvoza.client.base.contract.AddAddressContract;
import com.garvoza.client.base.entry.Site;
import com.garvoza.client.lib.http.RxSchedulers;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddAddressModel implements AddAddressContract.Model {

    /** Keeps the site among the signed-in member's frequent addresses. */
    @Override
    public Observable<Object> addAddress(Site site) {
        return ApiManager.baseService().addAddress(UsualSiteModel.phone(), site.name, site.address, site.latitude, site.longitude)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<Object>sTransformer()).observeOn(AndroidSchedulers.mainThread());
    }
}
