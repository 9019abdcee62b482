/*
 * Wraps each ZhuanxianApi request so that callers get a plain result on the Android main thread.
 * Every public method builds the api through HttpClient on each call and passes its request
 * through call(), and the methods that act for the signed-in member insert the phone decrypted
 * from preferences. The screen models extend this class and add nothing, so each of them behaves
 * the same.
 */
package com.garvoza.client.zhuanxian.model;

import com.garvoza.client.base.BaseConfig;
import com.garvoza.client.base.cache.crypto.CryptUtil;
import com.garvoza.client.base.entry.Event;
import com.garvoza.client.base.entry.PayInfo;
import com.garvoza.client.base.entry.PayOrderInfo;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.http.EmResult;
import com.garvoza.client.lib.http.HttpClient;
import com.garvoza.client.lib.http.Page;
import com.garvoza.client.lib.http.RxSchedulers;
import com.garvoza.client.zhuanxian.api.ZhuanxianApi;
import com.garvoza.client.zhuanxian.entry.CityLine;
import com.garvoza.client.zhuanxian.entry.ZXOrder;
import com.garvoza.client.zhuanxian.entry.ZXQuote;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The 专线 server calls, answered on the main thread; each screen's model is this one.
 */
public class ZXModel {

    private static ZhuanxianApi api() {
        return HttpClient.getInstance().createApi(BaseConfig.gatewayUrl, ZhuanxianApi.class);
    }

    /**
     * Runs the request on the io scheduler, lets RxSchedulers.sTransformer turn each EmResult<T>
     * into its T, and delivers results on the main thread, so subscribers may touch views
     * directly.
     */
    private static <T> Observable<T> call(Observable<EmResult<T>> request) {
        return request.subscribeOn(Schedulers.io()).compose(RxSchedulers.<T>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /** The signed-in member's phone. */
    private static String phone() {
        // The phone is stored encrypted under the preference key phone and is decrypted with
        // CryptUtil.KEY on every call, so a changed sign-in is picked up by the next request.
        return CryptUtil.decrypt(App.getPreferences().getString("phone", null), CryptUtil.KEY);
    }

    public Observable<Page<CityLine>> queryLines(int page, int rows) {
        return call(api().queryLines(page, rows));
    }

    public Observable<List<Event>> queryEvents() {
        return call(api().queryEvents());
    }

    public Observable<ZXQuote> queryPrice(long lineId, String zxType, int seats, long time) {
        return call(api().queryPrice(lineId, zxType, seats, time));
    }

    public Observable<ZXOrder> createOrder(long lineId, String zxType, int seats, long time, String name, String passengerPhone) {
        // The member's phone comes from preferences, not from the caller; passengerPhone is sent
        // as its own field.
        return call(api().createOrder(phone(), lineId, zxType, seats, time, name, passengerPhone));
    }

    public Observable<Page<ZXOrder>> queryOrders(int page, int rows) {
        return call(api().queryOrders(phone(), page, rows));
    }

    public Observable<ZXOrder> queryOrder(long orderId) {
        return call(api().queryOrder(orderId));
    }

    public Observable<Map<String, Double>> queryDriverPlace(long employId) {
        return call(api().queryDriverPlace(employId));
    }

    public Observable<PayOrderInfo> queryPayInfo(long orderId) {
        return call(api().queryPayInfo(orderId));
    }

    public Observable<Map<String, String>> wxOrder(long orderId) {
        return call(api().wxOrder(orderId));
    }

    public Observable<PayInfo> payUrl(long orderId, String channel) {
        return call(api().payUrl(orderId, channel));
    }

    public Observable<Object> paySign(long orderId) {
        return call(api().paySign(orderId));
    }

    public Observable<Boolean> payStatus(long orderId) {
        return call(api().payStatus(orderId));
    }

    public Observable<Object> review(long orderId, float score, String content) {
        return call(api().review(orderId, score, content));
    }
}
