/*
 * Sets the calls for the frequent-lines screen. The model loads, deletes and adds the member's
 * lines, and the view shows lines, a message or a state of the list.
 */
package com.garvoza.client.freight.contract;

import com.garvoza.client.freight.entry.ItemLine;
import com.garvoza.client.freight.entry.WayPoint;
import com.garvoza.client.lib.mvp.BasePresenter;

import java.util.List;

import rx.Observable;

public interface LinesContract {

    interface LinesView {
        void showToast(String msg);

        void showLines(List<ItemLine> lines);

        /** A MultiStateView state: 10002 loading, 10004 error, 10005 empty. */
        void showState(int state);
    }

    interface Model {
        Observable<List<ItemLine>> queryLines();

        Observable<Object> deleteLine(long id);

        /**
         * Points in route order, start first.
         */
        Observable<Object> addLine(List<WayPoint> points);
    }

    abstract class Presenter extends BasePresenter<Model, LinesView> {
    }
}
