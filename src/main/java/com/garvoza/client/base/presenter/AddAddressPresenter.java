/*
 * Turns typed keywords into a delayed POI search and submits a chosen site to be saved. search
 * stores the city and keyword, then schedules message 1 for 600 ms later, replacing any pending
 * one. Only the last keystroke within that window reaches the Handler callback, which runs the
 * searcher created in onStart. Results come back through onGetPoiResult, which filters them into
 * Site objects for the view. The callback drops the message while searchClient is null, so onStart
 * must run before any search can fire; onDestroy releases the searcher and cancels a pending
 * message.
 */
package com.garvoza.client.base.presenter;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import rx.Subscriber;

import com.garvoza.client.base.contract.AddAddressContract;
import com.garvoza.client.base.entry.Site;
import com.garvoza.client.lib.error.ApiErrorUtil;
import com.garvoza.client.lib.util.LogUtil;
import com.garvoza.client.lib.mapapi.model.PoiInfo;
import com.garvoza.client.lib.mapapi.search.poi.PoiSearchOption;
import com.garvoza.client.lib.mapapi.search.poi.PoiSearchResult;
import com.garvoza.client.lib.mapapi.search.poi.PoiSearcher;
import com.garvoza.client.lib.mapapi.search.poi.PoiSearchListener;

import java.util.ArrayList;
import java.util.List;

public class AddAddressPresenter extends AddAddressContract.Presenter implements PoiSearchListener {

    private PoiSearcher searchClient;

    private String city;
    private String keyword;
    // Debounces keyword input: message 1 starts the POI search
    private Handler searchHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 1) {
                // Without a searcher from onStart, or with an empty keyword, the delayed message
                // is dropped and the view is not told it is searching.
                if (searchClient == null || TextUtils.isEmpty(keyword)){
                    return false;
                }
                view.showSearching();
                // Only the first page of up to 20 results is requested; nothing here asks for
                // later pages.
                PoiSearchOption option = new PoiSearchOption().city(city).keyword(keyword).pageNum(0).pageCapacity(20);
                // An IllegalStateException from the searcher is only printed, so no result reaches
                // the view from this call.
                try {
                    searchClient.search(option);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
            return false;
        }
    });

    @Override
    public void onStart() {
        searchClient = PoiSearcher.newInstance();
        searchClient.setListener(this);
    }

    public void search(String city, String keyword) {
        // Cancelling the pending message first is what gives the delay its effect: typing "ab"
        // then "abc" within 600 ms sends one search, for "abc".
        if (searchHandler.hasMessages(1)) {
            searchHandler.removeMessages(1);
        }
        // An empty keyword clears the list by passing null rather than an empty list, and leaves
        // the previously stored city and keyword unchanged.
        if (TextUtils.isEmpty(keyword)) {
            LogUtil.e("AddAddressPresenter", "keyword is empty!");
            view.showSites(null);
            return;
        }
        this.city = city;
        this.keyword = keyword;
        searchHandler.sendEmptyMessageDelayed(1, 600);
    }

    public void addAddress(Site site) {
        if (site == null) return;
        view.showLoading();
        // On success the loading indicator is hidden and the page closed; on error it is hidden
        // and the API error message is shown.
        rxManager.add(model.addAddress(site).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.hideLoading();
                view.showToast(ApiErrorUtil.getMessage(e));
            }

            @Override
            public void onNext(Object o) {
                view.hideLoading();
                view.closePage();
            }
        }));
    }

    @Override
    public void onDestroy() {
        if (searchClient != null) {
            searchClient.destroy();
        }
        if (searchHandler.hasMessages(1)) {
            searchHandler.removeMessages(1);
        }
        super.onDestroy();
    }

    @Override
    public void onGetPoiResult(PoiSearchResult result) {
        // Starts empty, so a failed or null result still calls showSites with an empty list,
        // unlike search, which passes null.
        List<Site> sites = new ArrayList<>();
        if (result != null && result.isSuccess()) {
            List<PoiInfo> infos = result.getPois();
            if (infos != null) {
                for (int i = 0; i < infos.size(); i++) {
                    PoiInfo info = infos.get(i);
                    // POIs missing a name, an address or a location are skipped, so every Site
                    // passed on carries coordinates and text.
                    if (TextUtils.isEmpty(info.name) || TextUtils.isEmpty(info.address) || info.location == null) {
                        continue;
                    }
                    Site site = new Site();
                    site.name = info.name;
                    site.address = info.address;
                    site.latitude = info.location.latitude;
                    site.longitude = info.location.longitude;
                    sites.add(site);
                }
            }
        }
        view.showSites(sites);
    }
}
