/*
 * Loads the user's saved sites and deletes one by id, reloading the whole list after each
 * successful delete. loadSites shows status 10002 before the request. It then shows status 10004
 * on an error or a null list, status 10005 on an empty list, and the sites otherwise.
 */
package com.garvoza.client.base.presenter;

import rx.Subscriber;

import com.garvoza.client.base.contract.UsualSiteContract;
import com.garvoza.client.base.entry.AddressInfo;
import com.garvoza.client.lib.error.ApiErrorUtil;

import java.util.List;

public class UsualSitePresenter extends UsualSiteContract.Presenter {


    @Override
    public void onStart() {

    }

    public void loadSites() {
        view.showStatus(10002);
        rxManager.add(model.loadSites().subscribe(new Subscriber<List<AddressInfo>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.showStatus(10004);
                view.showMsg(ApiErrorUtil.getMessage(e));
            }

            @Override
            public void onNext(List<AddressInfo> siteList) {
                if (siteList == null) {
                    view.showStatus(10004);
                } else if (siteList.isEmpty()) {
                    view.showStatus(10005);
                } else {
                    view.showSites(siteList);
                }
            }
        }));
    }

    public void deleteSite(long id) {
        rxManager.add(model.deleteSite(id).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
               // A failed delete only shows the error message; the list is not reloaded, so it
               // stays as shown.
               view.showMsg(ApiErrorUtil.getMessage(e));
            }

            @Override
            public void onNext(Object o) {
                // The list is reloaded from the model instead of the item being removed locally,
                // so status 10002 is shown again during the reload.
                loadSites();
            }
        }));
    }
}
