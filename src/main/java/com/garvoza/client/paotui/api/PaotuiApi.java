package com.garvoza.client.paotui.api;

import com.garvoza.client.base.BaseConfig;
import com.garvoza.client.base.entry.PayOrderInfo;
import com.garvoza.client.paotui.entry.PTOrder;
import com.garvoza.client.lib.http.EmResult;
import com.garvoza.client.lib.http.HttpClient;
import com.garvoza.client.lib.http.Page;
import com.garvoza.client.lib.http.RxSchedulers;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The 跑腿 service's server calls.
 */
public interface PaotuiApi {

    /** The member's 跑腿 orders, newest first, page 1 first. */
    @GET("api/paotui/orders")
    Observable<EmResult<Page<PTOrder>>> queryOrders(@Query("phone") String phone, @Query("page") int page, @Query("rows") int rows);

    @GET("api/paotui/order")
    Observable<EmResult<PTOrder>> queryOrder(@Query("orderId") long orderId);

    @GET("api/paotui/pay/info")
    Observable<EmResult<PayOrderInfo>> queryPayInfo(@Query("orderId") long orderId);

    /** Starts a payment on the channel (wx, ali, best, sign, union); answers what the pay app needs. */
    @FormUrlEncoded
    @POST("api/paotui/pay")
    Observable<EmResult<String>> pay(@Field("orderId") long orderId, @Field("channel") String channel);

    @GET("api/paotui/pay/status")
    Observable<EmResult<Boolean>> checkPayStatus(@Query("orderId") long orderId);

    @FormUrlEncoded
    @POST("api/paotui/orders/review")
    Observable<EmResult<Object>> review(@Field("orderId") long orderId, @Field("score") float score, @Field("content") String content);

    static PaotuiApi get() {
        return HttpClient.getInstance().createApi(BaseConfig.gatewayUrl, PaotuiApi.class);
    }

    /** The call's data, asked off the main thread and answered on it; a refused call is an error. */
    static <T> Observable<T> call(Observable<EmResult<T>> call) {
        return call.subscribeOn(Schedulers.io()).compose(RxSchedulers.<T>sTransformer()).observeOn(AndroidSchedulers.mainThread());
    }
}
