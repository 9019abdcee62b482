package com.garvoza.client.paotui.api;

import com.garvoza.client.paotui.entry.PTOrder;
import com.garvoza.client.lib.http.EmResult;
import com.garvoza.client.lib.http.Page;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The 跑腿 service's server calls.
 */
public interface PaotuiApi {

    /** The member's 跑腿 orders, newest first, page 1 first. */
    @GET("api/paotui/orders")
    Observable<EmResult<Page<PTOrder>>> queryOrders(@Query("phone") String phone, @Query("page") int page, @Query("rows") int rows);
}
