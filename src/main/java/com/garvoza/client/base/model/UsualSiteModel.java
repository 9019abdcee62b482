/*
 * Lists and deletes the member's frequent addresses through ApiManager. Each call runs on the io
 * scheduler, passes through RxSchedulers.sTransformer and answers on the main thread.
 */
package com.garvoza.client.base.model;

import com.garvoza.client.base.api.ApiManager;
import com.garvoza.client.base.cache.crypto.CryptUtil;
import com.garvoza.client.base.contract.UsualSiteContract;
import com.garvoza.client.base.entry.AddressInfo;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.http.RxSchedulers;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The signed-in member's frequent addresses on the server; the member is the phone kept in
 * preferences.
 */
public class UsualSiteModel implements UsualSiteContract.Model {

    /**
     * The phone is read and decrypted on every call, so a newly signed-in member is used without
     * rebuilding the model. The same encrypted "phone" entry is what DialogUtils.isLogin checks.
     */
    static String phone() {
        return CryptUtil.decrypt(App.getPreferences().getString("phone", null), CryptUtil.KEY);
    }

    @Override
    public Observable<List<AddressInfo>> loadSites() {
        return ApiManager.baseService().loadAddresses(phone()).subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<List<AddressInfo>>sTransformer()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> deleteSite(long id) {
        // The address id alone is not enough; the request also names the member's phone.
        return ApiManager.baseService().deleteAddress(phone(), id).subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<Object>sTransformer()).observeOn(AndroidSchedulers.mainThread());
    }
}
