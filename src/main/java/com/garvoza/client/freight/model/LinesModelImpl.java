/*
 * Fulfils the lines model against the gateway. Each call sends the signed-in member's phone, read
 * fresh from the preferences every time, and adding a line sends its points as one JSON string.
 * Results arrive on the main thread.
 */
package com.garvoza.client.freight.model;

import com.garvoza.client.freight.api.FreightApi;
import com.garvoza.client.freight.contract.LinesContract;
import com.garvoza.client.freight.entry.ItemLine;
import com.garvoza.client.freight.entry.WayPoint;
import com.garvoza.client.lib.http.GsonUtil;

import java.util.List;

import rx.Observable;

public class LinesModelImpl implements LinesContract.Model {

    @Override
    public Observable<List<ItemLine>> queryLines() {
        return FreightApi.io(FreightApi.get().queryLines(FreightApi.phone()));
    }

    @Override
    public Observable<Object> deleteLine(long id) {
        return FreightApi.io(FreightApi.get().deleteLine(FreightApi.phone(), id));
    }

    @Override
    public Observable<Object> addLine(List<WayPoint> points) {
        return FreightApi.io(FreightApi.get().addLine(FreightApi.phone(), GsonUtil.toJson(points)));
    }
}
