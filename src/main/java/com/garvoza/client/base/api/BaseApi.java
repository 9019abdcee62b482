/*
 * Declares the shared screens' server calls as Retrofit methods that return RxJava Observables of
 * EmResult-wrapped payloads. Most calls identify the member by phone. GET calls pass their
 * arguments as query parameters or a path segment, and every POST sends form fields. Two paths
 * take the service name as a segment.
 */
package com.garvoza.client.base.api;

import com.garvoza.client.base.entry.AddressInfo;
import com.garvoza.client.base.entry.AllOrders;
import com.garvoza.client.base.entry.Event;
import com.garvoza.client.base.entry.Member;
import com.garvoza.client.base.entry.Settings;
import com.garvoza.client.lib.http.EmResult;
import com.garvoza.client.lib.update.UpdateHelper;
import com.garvoza.client.lib.http.Page;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The server calls of the shared screens.
 */
public interface BaseApi {

    /**
     * lat and lng go as query values alongside two flags, cityChanged and setCenter, sent as true
     * or false.
     */
    @GET("api/settings")
    Observable<EmResult<Settings>> loadSettings(@Query("lat") double lat, @Query("lng") double lng,
                                                @Query("cityChanged") boolean cityChanged, @Query("setCenter") boolean setCenter);

    /**
     * No request is made until the Observable is subscribed, and each subscription makes a new
     * request.
     */
    @GET("api/version")
    Observable<EmResult<UpdateHelper.UpdateInfo>> loadVersion();

    @GET("api/member")
    Observable<EmResult<Member>> loadMember(@Query("phone") String phone);

    @FormUrlEncoded
    @POST("api/push/bind")
    Observable<EmResult<Object>> bindPush(@Field("phone") String phone, @Field("clientId") String clientId);

    /**
     * The {service} segment is filled from the service argument, so service "daijia" posts to
     * api/daijia/orders/cancel.
     */
    @FormUrlEncoded
    @POST("api/{service}/orders/cancel")
    Observable<EmResult<Object>> cancelOrder(@Path("service") String service, @Field("orderId") long orderId,
                                             @Field("reason") String reason);

    /**
     * Login answers with a Member, the same type that loadMember returns.
     */
    @FormUrlEncoded
    @POST("api/login")
    Observable<EmResult<Member>> login(@Field("phone") String phone, @Field("password") String password);

    @GET("api/address/list")
    Observable<EmResult<List<AddressInfo>>> loadAddresses(@Query("phone") String phone);

    /**
     * The Java parameter names differ from the wire names: name goes as "address", and address
     * goes as "addressDetail".
     */
    @FormUrlEncoded
    @POST("api/address/add")
    Observable<EmResult<Object>> addAddress(@Field("phone") String phone, @Field("address") String name, @Field("addressDetail") String address,
                                            @Field("latitude") double latitude, @Field("longitude") double longitude);

    /**
     * Removal is by the address's id, sent together with the member's phone.
     */
    @FormUrlEncoded
    @POST("api/address/delete")
    Observable<EmResult<Object>> deleteAddress(@Field("phone") String phone, @Field("id") long id);

    /** The member's orders of every service, a page of them. */
    @GET("api/orders")
    Observable<EmResult<Page<AllOrders>>> loadOrders(@Query("phone") String phone, @Query("page") int page, @Query("rows") int rows);

    /** A service's promotions, as its map tab fetches them. */
    @GET("api/{service}/events")
    Observable<EmResult<List<Event>>> queryEvents(@Path("service") String service);
}
