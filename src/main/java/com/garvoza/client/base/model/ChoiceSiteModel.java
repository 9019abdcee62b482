/*
 * Runs one map POI search for each subscription and hands back the places as Site objects. Each
 * subscription builds its own searcher, ties the searcher's teardown to the subscription, installs
 * a result listener and only then starts the search. The listener copies name, address and
 * coordinates into each Site and ends the stream after a single list.
 */
package com.garvoza.client.base.model;

import com.garvoza.client.base.contract.ChoiceSiteContract;
import com.garvoza.client.base.entry.Site;
import com.garvoza.client.lib.mapapi.model.PoiInfo;
import com.garvoza.client.lib.mapapi.search.poi.PoiSearchListener;
import com.garvoza.client.lib.mapapi.search.poi.PoiSearchOption;
import com.garvoza.client.lib.mapapi.search.poi.PoiSearchResult;
import com.garvoza.client.lib.mapapi.search.poi.PoiSearcher;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

public class ChoiceSiteModel implements ChoiceSiteContract.Model {

    /**
     * One POI search on the map; the places with a position come as sites on the main thread, an
     * empty list when nothing is found.
     */
    @Override
    public Observable<List<Site>> searchSites(final PoiSearchOption option) {
        // Observable.create runs this body once per subscribe, so nothing is searched until a
        // subscriber arrives, and two subscribers run two separate searches.
        return Observable.create(new Observable.OnSubscribe<List<Site>>() {
            @Override
            public void call(final Subscriber<? super List<Site>> subscriber) {
                final PoiSearcher searcher = PoiSearcher.newInstance();
                // Unsubscribing drops an answer still to come.
                subscriber.add(Subscriptions.create(new Action0() {
                    @Override
                    public void call() {
                        // Subscribing through subscribe() in RxJava 1 also unsubscribes after
                        // onCompleted, so this runs after a normal answer as well and frees the
                        // searcher either way.
                        searcher.destroy();
                    }
                }));
                // The listener is set before search() is called, so an answer cannot come back
                // with no listener registered.
                searcher.setListener(new PoiSearchListener() {
                    @Override
                    public void onGetPoiResult(PoiSearchResult result) {
                        List<Site> sites = new ArrayList<>();
                        for (PoiInfo info : result.getPois()) {
                            // A Site needs coordinates, so results without a location are dropped;
                            // for example, five POIs with one lacking a location give four sites.
                            if (info.location == null) {
                                continue;
                            }
                            Site site = new Site();
                            site.name = info.name;
                            site.address = info.address;
                            site.latitude = info.location.latitude;
                            site.longitude = info.location.longitude;
                            sites.add(site);
                        }
                        subscriber.onNext(sites);
                        subscriber.onCompleted();
                    }
                });
                // The search starts last, once teardown and listener are both in place.
                searcher.search(option);
            }
        });
    }
}
