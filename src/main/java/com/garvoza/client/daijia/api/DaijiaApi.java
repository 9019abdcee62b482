package com.garvoza.client.daijia.api;

import com.garvoza.client.base.BaseConfig;
import com.garvoza.client.base.cache.crypto.CryptUtil;
import com.garvoza.client.base.entry.Budget;
import com.garvoza.client.base.entry.Coupon2;
import com.garvoza.client.base.entry.Driver;
import com.garvoza.client.base.entry.Event;
import com.garvoza.client.base.entry.PayOrderInfo;
import com.garvoza.client.daijia.entry.DJOrder;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.http.EmResult;
import com.garvoza.client.lib.http.HttpClient;
import com.garvoza.client.lib.http.Page;
import com.garvoza.client.lib.http.RxSchedulers;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The 代驾 service's server calls.
 */
public interface DaijiaApi {

    /** The member's 代驾 orders, newest first, page 1 first. */
    @GET("api/daijia/orders")
    Observable<EmResult<Page<DJOrder>>> queryOrders(@Query("phone") String phone, @Query("page") int page, @Query("rows") int rows);

    /** Free drivers within 5 km of the point. */
    @GET("api/daijia/drivers")
    Observable<EmResult<List<Driver>>> queryDrivers(@Query("lat") double lat, @Query("lng") double lng);

    /** The price of a trip; an end of 0, 0 prices the start alone. */
    @GET("api/daijia/budget")
    Observable<EmResult<Budget>> queryBudget(@Query("startLat") double startLat, @Query("startLng") double startLng,
                                            @Query("endLat") double endLat, @Query("endLng") double endLng);

    @GET("api/daijia/coupons")
    Observable<EmResult<List<Coupon2>>> queryCoupons(@Query("phone") String phone);

    @GET("api/daijia/events")
    Observable<EmResult<List<Event>>> queryEvents();

    /** The member's orders whose trip is over and not yet paid. */
    @GET("api/daijia/orders/unpaid")
    Observable<EmResult<List<DJOrder>>> queryUnpaidOrders(@Query("phone") String phone);

    /** Books a driver; answers the new order's id. */
    @FormUrlEncoded
    @POST("api/daijia/orders/create")
    Observable<EmResult<Long>> createOrder(@Field("phone") String phone, @Field("passengerPhone") String passengerPhone,
                                           @Field("startLat") double startLat, @Field("startLng") double startLng,
                                           @Field("startAddress") String startAddress, @Field("endLat") Double endLat,
                                           @Field("endLng") Double endLng, @Field("endAddress") String endAddress,
                                           @Field("time") long time, @Field("money") double money, @Field("couponId") long couponId);

    @FormUrlEncoded
    @POST("api/daijia/orders/remind")
    Observable<EmResult<Object>> remindOrder(@Field("orderId") long orderId);

    @GET("api/daijia/driver/place")
    Observable<EmResult<Driver>> queryDriverPlace(@Query("employId") long employId);

    @GET("api/daijia/order")
    Observable<EmResult<DJOrder>> queryOrder(@Query("orderId") long orderId);

    @GET("api/daijia/pay/info")
    Observable<EmResult<PayOrderInfo>> queryPayInfo(@Query("orderId") long orderId);

    /** Starts a payment on the channel (wx, ali, best, sign, union); answers what the pay app needs. */
    @FormUrlEncoded
    @POST("api/daijia/pay")
    Observable<EmResult<String>> pay(@Field("orderId") long orderId, @Field("channel") String channel);

    @GET("api/daijia/pay/status")
    Observable<EmResult<Boolean>> checkPayStatus(@Query("orderId") long orderId);

    @FormUrlEncoded
    @POST("api/daijia/orders/review")
    Observable<EmResult<Object>> review(@Field("orderId") long orderId, @Field("score") float score, @Field("content") String content);

    static DaijiaApi get() {
        return HttpClient.getInstance().createApi(BaseConfig.gatewayUrl, DaijiaApi.class);
    }

    /** The call's data, asked off the main thread and answered on it; a refused call is an error. */
    static <T> Observable<T> call(Observable<EmResult<T>> call) {
        return call.subscribeOn(Schedulers.io()).compose(RxSchedulers.<T>sTransformer()).observeOn(AndroidSchedulers.mainThread());
    }

    /** The signed-in member's phone, stored encrypted. */
    static String phone() {
        return CryptUtil.decrypt(App.getPreferences().getString("phone", null), CryptUtil.KEY);
    }
}
