/*
 * Asks the server for the latest version info on the io scheduler, passes it through
 * RxSchedulers.sTransformer and answers on the main thread.
 */
package com.garvoza.client.base.util;

import com.garvoza.client.base.api.ApiManager;
import com.garvoza.client.lib.http.RxSchedulers;
import com.garvoza.client.lib.update.UpdateHelper;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The newest version of the app, asked of the server.
 */
public class VersionUtils {

    public static Observable<UpdateHelper.UpdateInfo> getUpdateInfo() {
        return ApiManager.baseService().loadVersion()
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<UpdateHelper.UpdateInfo>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
