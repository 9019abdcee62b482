/*
 * Contract of the add-address screen. The model sends one site to be saved. The view shows sites,
 * searching and loading states, messages, and can close the page.
 */
package com.garvoza.client.base.contract;

import com.garvoza.client.base.entry.Site;
import com.garvoza.client.lib.mvp.BasePresenter;

import java.util.List;

import rx.Observable;

public interface AddAddressContract {

    interface AddAddressView {
        void showToast(String message);

        void showSites(List<Site> siteList);

        void showSearching();

        void showLoading();

        void hideLoading();

        void closePage();
    }

    interface Model {
        Observable<Object> addAddress(Site site);
    }

    abstract class Presenter extends BasePresenter<Model, AddAddressView> {
    }
}
