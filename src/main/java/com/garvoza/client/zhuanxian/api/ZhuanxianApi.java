package com.garvoza.client.zhuanxian.api;

import com.garvoza.client.base.entry.Event;
import com.garvoza.client.base.entry.PayInfo;
import com.garvoza.client.base.entry.PayOrderInfo;
import com.garvoza.client.lib.http.EmResult;
import com.garvoza.client.lib.http.Page;
import com.garvoza.client.zhuanxian.entry.CityLine;
import com.garvoza.client.zhuanxian.entry.ZXOrder;
import com.garvoza.client.zhuanxian.entry.ZXQuote;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The 专线 service's server calls.
 */
public interface ZhuanxianApi {

    /** The lines between cities, page 1 first. */
    @GET("api/zhuanxian/lines")
    Observable<EmResult<Page<CityLine>>> queryLines(@Query("page") int page, @Query("rows") int rows);

    @GET("api/zhuanxian/events")
    Observable<EmResult<List<Event>>> queryEvents();

    /** The fare of a booking and the seats still free in its car. */
    @GET("api/zhuanxian/price")
    Observable<EmResult<ZXQuote>> queryPrice(@Query("lineId") long lineId, @Query("zxType") String zxType,
                                             @Query("seats") int seats, @Query("time") long time);

    @FormUrlEncoded
    @POST("api/zhuanxian/orders/create")
    Observable<EmResult<ZXOrder>> createOrder(@Field("phone") String phone, @Field("lineId") long lineId,
                                              @Field("zxType") String zxType, @Field("seats") int seats,
                                              @Field("time") long time, @Field("passengerName") String name,
                                              @Field("passengerPhone") String passengerPhone);

    /** The member's 专线 orders, newest first, page 1 first. */
    @GET("api/zhuanxian/orders")
    Observable<EmResult<Page<ZXOrder>>> queryOrders(@Query("phone") String phone, @Query("page") int page, @Query("rows") int rows);

    @GET("api/zhuanxian/order")
    Observable<EmResult<ZXOrder>> queryOrder(@Query("orderId") long orderId);

    /** The driver's place: lat and lng. */
    @GET("api/zhuanxian/driver/place")
    Observable<EmResult<Map<String, Double>>> queryDriverPlace(@Query("employId") long employId);

    @GET("api/zhuanxian/pay/info")
    Observable<EmResult<PayOrderInfo>> queryPayInfo(@Query("orderId") long orderId);

    /** The WeChat order to hand to WeChat. */
    @FormUrlEncoded
    @POST("api/zhuanxian/pay/wx")
    Observable<EmResult<Map<String, String>>> wxOrder(@Field("orderId") long orderId);

    /** The pay page of a channel (alipay, bestpay, unionpay). */
    @FormUrlEncoded
    @POST("api/zhuanxian/pay/url")
    Observable<EmResult<PayInfo>> payUrl(@Field("orderId") long orderId, @Field("channel") String channel);

    /** Signs the fare to the member's company account. */
    @FormUrlEncoded
    @POST("api/zhuanxian/pay/sign")
    Observable<EmResult<Object>> paySign(@Field("orderId") long orderId);

    @GET("api/zhuanxian/pay/status")
    Observable<EmResult<Boolean>> payStatus(@Query("orderId") long orderId);

    @FormUrlEncoded
    @POST("api/zhuanxian/review")
    Observable<EmResult<Object>> review(@Field("orderId") long orderId, @Field("score") float score,
                                        @Field("content") String content);
}
