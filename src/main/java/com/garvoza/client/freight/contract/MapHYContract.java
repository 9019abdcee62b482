/*
 * Sets the calls for the freight map screen. The model loads vehicle types, events, and drivers of
 * one type near a point; the view shows them, a message or a load error.
 */
package com.garvoza.client.freight.contract;

import com.garvoza.client.base.entry.Driver;
import com.garvoza.client.base.entry.Event;
import com.garvoza.client.freight.entry.FreightType;
import com.garvoza.client.lib.mvp.BasePresenter;

import java.util.List;

import rx.Observable;

public interface MapHYContract {

    interface MapHYView {
        void showMsg(String msg);

        void showDrivers(List<Driver> drivers);

        void showTypes(List<FreightType> types);

        void onEventsLoaded(List<Event> events);

        void showLoadError();
    }

    interface Model {
        Observable<List<FreightType>> queryTypes();

        /**
         * Drivers are looked up per vehicle type.
         */
        Observable<List<Driver>> queryDrivers(double lat, double lng, long typeId);

        Observable<List<Event>> queryEvents();
    }

    abstract class Presenter extends BasePresenter<Model, MapHYView> {
    }
}
