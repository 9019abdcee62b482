/*
 * Server calls for the main map screen: the member, the push binding and the services' promotions.
 * Each request runs on the io scheduler, goes through RxSchedulers.sTransformer and delivers on
 * the Android main thread.
 */
package com.garvoza.client.base.model;

import com.garvoza.client.base.api.ApiManager;
import com.garvoza.client.base.contract.MapContract;
import com.garvoza.client.base.entry.Event;
import com.garvoza.client.base.entry.Member;
import com.garvoza.client.lib.http.RxSchedulers;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MapModel implements MapContract.Model {

    @Override
    public Observable<Member> loadMember(String phone) {
        return ApiManager.baseService().loadMember(phone).subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<Member>sTransformer()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> bindPush(String phone, String clientId) {
        return ApiManager.baseService().bindPush(phone, clientId).subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<Object>sTransformer()).observeOn(AndroidSchedulers.mainThread());
    }

    /** The promotions of each service that has a map tab, one service after another. */
    @Override
    public Observable<List<Event>> queryEvents() {
        // concatMap sends one request per service, each after the previous one ends, and keeps the
        // services in this order. Each answer's list is flattened and toList joins them. For
        // example, 2, 0, 1 and 1 events give one list of 4 with the zhuanche events first. An
        // error in any request ends the whole stream with that error.
        return Observable.from(new String[]{"zhuanche", "daijia", "freight", "zhuanxian"})
                .concatMap(service -> ApiManager.baseService().queryEvents(service).compose(RxSchedulers.<List<Event>>sTransformer()))
                .concatMap(Observable::from).toList()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
