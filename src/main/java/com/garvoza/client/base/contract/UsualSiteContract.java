/*
 * Contract of the frequent-address list. The model loads the addresses and deletes one by id; the
 * view shows them, a status code or a message.
 */
package com.garvoza.client.base.contract;

import com.garvoza.client.base.entry.AddressInfo;
import com.garvoza.client.lib.mvp.BasePresenter;

import java.util.List;

import rx.Observable;

public interface UsualSiteContract {

    interface UsualSiteView {
        void showStatus(int status);

        void showMsg(String msg);

        void showSites(List<AddressInfo> sites);
    }

    interface Model {
        Observable<List<AddressInfo>> loadSites();

        Observable<Object> deleteSite(long id);
    }

    abstract class Presenter extends BasePresenter<Model, UsualSiteView> {
    }
}
