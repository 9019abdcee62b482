package com.garvoza.client.zhuanche.api;

import com.garvoza.client.base.BaseConfig;
import com.garvoza.client.base.cache.crypto.CryptUtil;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.http.HttpClient;
import com.garvoza.client.lib.http.RxSchedulers;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The private-car service at the configured address (made on each call, so a changed address
 * holds at once).
 */
public class ApiManager {

    public final ZhuancheApi zcService = HttpClient.getInstance().createApi(BaseConfig.zhuanCheUrl, ZhuancheApi.class);

    public static ApiManager getInstance() {
        return new ApiManager();
    }

    /** The signed-in member's phone (stored encrypted). */
    public static String phone() {
        return CryptUtil.decrypt(App.getPreferences().getString("phone", null), CryptUtil.KEY);
    }

    /** Runs the call on the io thread and hands its data to the main thread. */
    public static <T> Observable<T> request(Observable<com.garvoza.client.lib.http.EmResult<T>> call) {
        return call.subscribeOn(Schedulers.io()).compose(RxSchedulers.<T>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
