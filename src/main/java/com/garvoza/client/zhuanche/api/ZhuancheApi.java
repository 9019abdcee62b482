/*
 * Declares the Retrofit endpoints the private-car screens call. GET methods pass their arguments
 * as query parameters and POST methods as form fields; every call returns an Observable of an
 * EmResult wrapping its data. The four payment methods share one path and differ only in how the
 * response body is read, so a caller picks the one that matches the channel's answer.
 */
package com.garvoza.client.zhuanche.api;

import com.garvoza.client.base.entry.Coupon2;
import com.garvoza.client.base.entry.Driver;
import com.garvoza.client.base.entry.Event;
import com.garvoza.client.base.entry.PayInfo;
import com.garvoza.client.base.entry.PayOrderInfo;
import com.garvoza.client.lib.http.EmResult;
import com.garvoza.client.lib.http.Page;
import com.garvoza.client.zhuanche.entry.CarTypeBean;
import com.garvoza.client.zhuanche.entry.CreateResult;
import com.garvoza.client.zhuanche.entry.ZCBudget;
import com.garvoza.client.zhuanche.entry.ZCOrder;
import com.garvoza.client.zhuanche.entry.ZCPlace;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The private-car service's server calls. Payments go to {kind}/{channel}: kind "prepay" pays an
 * order group ahead, "pay" settles a finished order; channel wx, alipay, union, bestpay, sign or
 * balance.
 */
public interface ZhuancheApi {

    /**
     * Unlike the rest, this path is not under api/zhuanche, and it also takes appSecret and url
     * query values.
     */
    @GET("api/orders/v4up/findByOrderIdV4up")
    Observable<EmResult<ZCOrder>> queryOrderById(@Query("orderId") long orderId, @Query("appSecret") String appSecret, @Query("url") String url);

    /**
     * Paged: page picks the page and rows its size.
     */
    @GET("api/zhuanche/orders")
    Observable<EmResult<Page<ZCOrder>>> queryOrders(@Query("phone") String phone, @Query("page") int page, @Query("rows") int rows);

    @GET("api/zhuanche/drivers")
    Observable<EmResult<List<Driver>>> queryDrivers(@Query("lat") double lat, @Query("lng") double lng);

    @GET("api/zhuanche/events")
    Observable<EmResult<List<Event>>> queryEvents();

    @GET("api/zhuanche/time")
    Observable<EmResult<Long>> queryServerTime();

    @GET("api/zhuanche/coupons")
    Observable<EmResult<List<Coupon2>>> queryCoupons(@Query("phone") String phone);

    @GET("api/zhuanche/cartypes")
    Observable<EmResult<List<CarTypeBean>>> queryCarTypes();

    /**
     * Asks for the price of one price id and service type at the given time and mileage.
     */
    @GET("api/zhuanche/budget")
    Observable<EmResult<ZCBudget>> queryBudget(@Query("priceId") long priceId, @Query("serviceType") String serviceType,
                                               @Query("time") int time, @Query("mileage") double mileage);

    /**
     * Every map entry becomes a form field; Retrofit rejects null keys or values in the map.
     */
    @FormUrlEncoded
    @POST("api/zhuanche/orders/create")
    Observable<EmResult<CreateResult>> createOrder(@FieldMap Map<String, Object> fields);

    /**
     * Reads the answer as a JSON object map.
     */
    @FormUrlEncoded
    @POST("api/zhuanche/{kind}/{channel}")
    Observable<EmResult<Map<String, Object>>> payJson(@Path("kind") String kind, @Path("channel") String channel,
                                                      @Field("id") long id, @Field("phone") String phone);

    /**
     * Same endpoint, with the answer read as a PayInfo.
     */
    @FormUrlEncoded
    @POST("api/zhuanche/{kind}/{channel}")
    Observable<EmResult<PayInfo>> payUrl(@Path("kind") String kind, @Path("channel") String channel,
                                         @Field("id") long id, @Field("phone") String phone);

    /**
     * Same endpoint, with the answer read as a plain string.
     */
    @FormUrlEncoded
    @POST("api/zhuanche/{kind}/{channel}")
    Observable<EmResult<String>> payString(@Path("kind") String kind, @Path("channel") String channel,
                                           @Field("id") long id, @Field("phone") String phone);

    /**
     * Same endpoint where only success matters, so the body is left as Object.
     */
    @FormUrlEncoded
    @POST("api/zhuanche/{kind}/{channel}")
    Observable<EmResult<Object>> pay(@Path("kind") String kind, @Path("channel") String channel,
                                     @Field("id") long id, @Field("phone") String phone);

    @GET("api/zhuanche/pay/info")
    Observable<EmResult<PayOrderInfo>> getPayOrder(@Query("orderId") long orderId);

    /**
     * True once the server records the order as paid, so callers can poll it.
     */
    @GET("api/zhuanche/pay/status")
    Observable<EmResult<Boolean>> checkPayStatus(@Query("orderId") long orderId);

    /**
     * Where the driver with this employId is.
     */
    @GET("api/zhuanche/driver/place")
    Observable<EmResult<ZCPlace>> getEmployPlace(@Query("employId") long employId);

    @FormUrlEncoded
    @POST("api/zhuanche/orders/remind")
    Observable<EmResult<Object>> remindOrder(@Field("orderId") long orderId);

    /** The trip's share page, as a path under the image address. */
    @GET("api/zhuanche/orders/share")
    Observable<EmResult<String>> getShareUrl(@Query("orderId") long orderId);

    /**
     * Sends the score as a float form field, with free text alongside.
     */
    @FormUrlEncoded
    @POST("api/zhuanche/orders/review")
    Observable<EmResult<Object>> review(@Field("orderId") long orderId, @Field("score") float score, @Field("content") String content);

    /**
     * Saves a driver for the member identified by phone, under the given service.
     */
    @FormUrlEncoded
    @POST("api/zhuanche/drivers/collect")
    Observable<EmResult<Object>> collectDriver(@Field("phone") String phone, @Field("employId") long employId, @Field("service") String service);

    /**
     * Returns the drivers that collectDriver saved for this phone; uncollect removes one by
     * employId.
     */
    @GET("api/zhuanche/drivers/collected")
    Observable<EmResult<List<Driver>>> queryCollected(@Query("phone") String phone);

    @FormUrlEncoded
    @POST("api/zhuanche/drivers/uncollect")
    Observable<EmResult<Object>> uncollect(@Field("phone") String phone, @Field("employId") long employId);
}
