/*
 * Passes the map screen's three requests to the view: vehicle types, drivers near a point for a
 * type, and promotion events. Each request is independent and keeps no state.
 */
package com.garvoza.client.freight.presenter;

import com.garvoza.client.freight.contract.MapHYContract;
import com.garvoza.client.lib.error.ApiErrorUtil;

/**
 * The freight tab's vehicle types, the drivers near the pickup site and the promotions.
 */
public class MapHYPresenter extends MapHYContract.Presenter {

    @Override
    public void onStart() {
    }

    public void loadTypes() {
        // Only a failed type load calls showLoadError; failed driver and event loads just show the
        // message.
        rxManager.add(model.queryTypes().subscribe(view::showTypes, e -> {
            view.showLoadError();
            view.showMsg(ApiErrorUtil.getMessage(e));
        }));
    }

    public void queryDrivers(double lat, double lng, long typeId) {
        rxManager.add(model.queryDrivers(lat, lng, typeId).subscribe(view::showDrivers,
                e -> view.showMsg(ApiErrorUtil.getMessage(e))));
    }

    public void loadEvents() {
        rxManager.add(model.queryEvents().subscribe(view::onEventsLoaded,
                e -> view.showMsg(ApiErrorUtil.getMessage(e))));
    }
}
