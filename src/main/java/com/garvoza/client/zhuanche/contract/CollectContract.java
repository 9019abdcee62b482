/*
 * Ties the saved-drivers screen together. The model loads the member's collected drivers and
 * removes one by id; the view shows the list, messages and a state code.
 */
package com.garvoza.client.zhuanche.contract;

import com.garvoza.client.base.entry.Driver;
import com.garvoza.client.lib.mvp.BasePresenter;

import java.util.List;

import rx.Observable;

public interface CollectContract {

    interface CollectView {
        void showToast(String msg);

        void showDrivers(List<Driver> list);

        void showState(int state);
    }

    interface Model {
        Observable<List<Driver>> queryCollectedDrivers();

        Observable<Object> removeDriver(long driverId);
    }

    abstract class Presenter extends BasePresenter<Model, CollectView> {
    }
}
