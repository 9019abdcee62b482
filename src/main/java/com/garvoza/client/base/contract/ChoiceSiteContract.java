/*
 * Contract of the place-choice screen. The model searches places with a PoiSearchOption and
 * returns Site objects. The view shows results, a searching state, messages, or the current city
 * and position.
 */
package com.garvoza.client.base.contract;

import com.garvoza.client.base.entry.Site;
import com.garvoza.client.lib.mapapi.model.LatLngPoint;
import com.garvoza.client.lib.mapapi.search.poi.PoiSearchOption;
import com.garvoza.client.lib.mvp.BasePresenter;

import java.util.List;

import rx.Observable;

public interface ChoiceSiteContract {

    interface ChoiceSiteView {
        void showSites(List<Site> siteList);

        void showSearching();

        void showToast(String message);

        void showLocation(String city, LatLngPoint latLng);
    }

    interface Model {
        Observable<List<Site>> searchSites(PoiSearchOption option);
    }

    abstract class Presenter extends BasePresenter<Model, ChoiceSiteView> {
    }
}
