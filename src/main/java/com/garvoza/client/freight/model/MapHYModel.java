/*
 * Fetches the freight map's data as Observables. Each method builds its request on
 * FreightApi.get(), returns it wrapped by FreightApi.io, and keeps no state between calls.
 */
package com.garvoza.client.freight.model;

import com.garvoza.client.base.entry.Driver;
import com.garvoza.client.base.entry.Event;
import com.garvoza.client.freight.api.FreightApi;
import com.garvoza.client.freight.contract.MapHYContract;
import com.garvoza.client.freight.entry.FreightType;

import java.util.List;

import rx.Observable;

public class MapHYModel implements MapHYContract.Model {

    @Override
    public Observable<List<FreightType>> queryTypes() {
        return FreightApi.io(FreightApi.get().queryTypes());
    }

    /**
     * Drivers are asked for by the pickup point's coordinates and the chosen vehicle type's id.
     */
    @Override
    public Observable<List<Driver>> queryDrivers(double lat, double lng, long typeId) {
        return FreightApi.io(FreightApi.get().queryDrivers(lat, lng, typeId));
    }

    @Override
    public Observable<List<Event>> queryEvents() {
        return FreightApi.io(FreightApi.get().queryEvents());
    }
}
