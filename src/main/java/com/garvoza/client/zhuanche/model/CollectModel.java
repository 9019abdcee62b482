/*
 * Turns the member's saved-driver screen into two server calls, both keyed by ApiManager.phone():
 * one lists the saved drivers and one removes one driver.
 */
package com.garvoza.client.zhuanche.model;

import com.garvoza.client.base.entry.Driver;
import com.garvoza.client.zhuanche.api.ApiManager;
import com.garvoza.client.zhuanche.contract.CollectContract;

import java.util.List;

import rx.Observable;

public class CollectModel implements CollectContract.Model {

    @Override
    public Observable<List<Driver>> queryCollectedDrivers() {
        return ApiManager.request(ApiManager.getInstance().zcService.queryCollected(ApiManager.phone()));
    }

    @Override
    public Observable<Object> removeDriver(long driverId) {
        // The driver is sent by id only, so removing an id that is not saved is up to the server
        // to handle.
        return ApiManager.request(ApiManager.getInstance().zcService.uncollect(ApiManager.phone(), driverId));
    }
}
