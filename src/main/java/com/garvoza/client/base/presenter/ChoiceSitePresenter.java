package com.garvoza.client.base.presenter;

import android.text.TextUtils;

import com.garvoza.client.base.contract.ChoiceSiteContract;
import com.garvoza.client.base.entry.Site;
import com.garvoza.client.lib.mapapi.model.LatLngPoint;
import com.garvoza.client.lib.mapapi.search.poi.PoiSearchOption;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Keyword search in a city, the places near the map centre, and the move to another city. Only
 * the latest search answers.
 */
public class ChoiceSitePresenter extends ChoiceSiteContract.Presenter {

    private List<Site> nearbySites;
    private Subscription searching;

    @Override
    public void onStart() {
    }

    /** An empty keyword searches nothing. */
    public void search(String city, String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        find(new PoiSearchOption().city(city).keyword(keyword).pageNum(0).pageCapacity(20), new Action1<List<Site>>() {
            @Override
            public void call(List<Site> sites) {
                view.showSites(sites);
            }
        });
    }

    /** Back from the search box: the nearby list again. */
    public void clearSearch() {
        stop();
        view.showSites(nearbySites);
    }

    /** Moves the map to the city's first place; the map move then lists the places near it. */
    public void changeCity(final String city) {
        find(new PoiSearchOption().city(city).pageCapacity(1), new Action1<List<Site>>() {
            @Override
            public void call(List<Site> sites) {
                if (sites.isEmpty()) {
                    view.showSites(sites);
                } else {
                    view.showLocation(city, new LatLngPoint(sites.get(0).latitude, sites.get(0).longitude));
                }
            }
        });
    }

    public void searchNearby(double lat, double lng) {
        find(new PoiSearchOption().location(lat, lng).pageCapacity(20), new Action1<List<Site>>() {
            @Override
            public void call(List<Site> sites) {
                nearbySites = sites;
                view.showSites(sites);
            }
        });
    }

    private void find(PoiSearchOption option, Action1<List<Site>> onSites) {
        stop();
        searching = model.searchSites(option).subscribe(onSites);
        rxManager.add(searching);
    }

    private void stop() {
        if (searching != null) {
            searching.unsubscribe();
        }
    }
}
