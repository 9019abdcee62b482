package com.garvoza.client.daijia.api;

import com.garvoza.client.daijia.entry.DJOrder;
import com.garvoza.client.lib.http.EmResult;
import com.garvoza.client.lib.http.Page;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The 代驾 service's server calls.
 */
public interface DaijiaApi {

    /** The member's 代驾 orders, newest first, page 1 first. */
    @GET("api/daijia/orders")
    Observable<EmResult<Page<DJOrder>>> queryOrders(@Query("phone") String phone, @Query("page") int page, @Query("rows") int rows);
}
