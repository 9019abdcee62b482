package com.garvoza.client.freight.api;

import com.garvoza.client.base.BaseConfig;
import com.garvoza.client.base.cache.crypto.CryptUtil;
import com.garvoza.client.base.entry.Budget;
import com.garvoza.client.base.entry.Coupon2;
import com.garvoza.client.base.entry.Driver;
import com.garvoza.client.base.entry.Event;
import com.garvoza.client.base.entry.PayOrderInfo;
import com.garvoza.client.freight.entry.FreightType;
import com.garvoza.client.freight.entry.HYOrder;
import com.garvoza.client.freight.entry.ItemLine;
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
 * The 货运 service's server calls. Routes (ways, waypoints) travel as the JSON of their points.
 */
public interface FreightApi {

    @GET("api/freight/types")
    Observable<EmResult<List<FreightType>>> queryTypes();

    /** Drivers of the vehicle type near the point. */
    @GET("api/freight/drivers")
    Observable<EmResult<List<Driver>>> queryDrivers(@Query("lat") double lat, @Query("lng") double lng, @Query("typeId") long typeId);

    @GET("api/freight/events")
    Observable<EmResult<List<Event>>> queryEvents();

    @GET("api/freight/budget")
    Observable<EmResult<Budget>> queryBudget(@Query("typeId") long typeId, @Query("ways") String ways);

    @GET("api/freight/coupons")
    Observable<EmResult<List<Coupon2>>> queryCoupons(@Query("phone") String phone);

    /** The order is the FreRequest's JSON; the answer is the new order's id. */
    @FormUrlEncoded
    @POST("api/freight/orders/create")
    Observable<EmResult<Long>> createOrder(@Field("phone") String phone, @Field("order") String order);

    @GET("api/freight/orders")
    Observable<EmResult<Page<HYOrder>>> queryOrders(@Query("phone") String phone, @Query("page") int page, @Query("rows") int rows);

    @GET("api/freight/order")
    Observable<EmResult<HYOrder>> queryOrder(@Query("orderId") long orderId);

    @FormUrlEncoded
    @POST("api/freight/orders/remind")
    Observable<EmResult<Object>> remindOrder(@Field("orderId") long orderId);

    @FormUrlEncoded
    @POST("api/freight/orders/rate")
    Observable<EmResult<Object>> rateOrder(@Field("orderId") long orderId, @Field("score") float score, @Field("content") String content);

    @GET("api/freight/pay/info")
    Observable<EmResult<PayOrderInfo>> queryPayInfo(@Query("orderId") long orderId);

    /**
     * Starts a payment of the type (1 WeChat, 2 Alipay, 3 BestPay, 4 sign, 5 UnionPay); the
     * answer is what the channel needs (WeChat's order JSON, an order string, a page, a serial
     * number), or "ok" for a payment the server made itself.
     */
    @FormUrlEncoded
    @POST("api/freight/pay")
    Observable<EmResult<String>> pay(@Field("orderId") long orderId, @Field("payType") int payType);

    @GET("api/freight/pay/status")
    Observable<EmResult<Boolean>> queryPayStatus(@Query("orderId") long orderId);

    @GET("api/freight/lines")
    Observable<EmResult<List<ItemLine>>> queryLines(@Query("phone") String phone);

    @FormUrlEncoded
    @POST("api/freight/lines/add")
    Observable<EmResult<Object>> addLine(@Field("phone") String phone, @Field("waypoints") String waypoints);

    @FormUrlEncoded
    @POST("api/freight/lines/delete")
    Observable<EmResult<Object>> deleteLine(@Field("phone") String phone, @Field("id") long id);

    /** The service on the gateway. */
    static FreightApi get() {
        return HttpClient.getInstance().createApi(BaseConfig.gatewayUrl, FreightApi.class);
    }

    /** The signed-in member's phone, kept encrypted in the preferences. */
    static String phone() {
        return CryptUtil.decrypt(App.getPreferences().getString("phone", null), CryptUtil.KEY);
    }

    /** The call's data on the main thread; a failed answer ends it with an ApiException. */
    static <T> Observable<T> io(Observable<EmResult<T>> call) {
        return call.subscribeOn(Schedulers.io()).compose(RxSchedulers.<T>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
