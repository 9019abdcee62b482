package com.garvoza.client.base.model;

import com.garvoza.client.base.api.ApiManager;
import com.garvoza.client.base.contract.MapContract;
import com.garvoza.client.base.entry.Member;
import com.garvoza.client.lib.http.RxSchedulers;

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
}
