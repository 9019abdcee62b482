/*
 * Feeds the line list screen: refresh and loadMore both go through load, which asks the model for
 * a page of lines and tells the view whether that page replaces the list and whether more pages
 * remain. pageNumber and firstLoad carry state from one load to the next. start loads events on
 * its own, and the two find methods search an already loaded list without any server call.
 */
package com.garvoza.client.zhuanxian.presenter;

import android.text.TextUtils;

import com.garvoza.client.base.base.ListRefreshController;
import com.garvoza.client.base.entry.Event;
import com.garvoza.client.lib.error.ApiErrorUtil;
import com.garvoza.client.lib.http.Page;
import com.garvoza.client.lib.mvp.BasePresenter;
import com.garvoza.client.lib.subscriber.RequestSubscriber;
import com.garvoza.client.zhuanxian.contract.MapZxContract;
import com.garvoza.client.zhuanxian.entry.CityLine;
import com.garvoza.client.zhuanxian.model.MapZXModelImpl;

import java.util.List;

/**
 * Pages the city lines 20 at a time and finds a line by its ends.
 */
public class MapZXPresenter extends BasePresenter<MapZXModelImpl, MapZxContract.MapZxView>
        implements ListRefreshController.ListPresenter {

    private static final int ROWS = 20;
    /** The next page loadMore requests. */
    private int pageNumber = 1;
    private boolean firstLoad = true;

    @Override
    public void onStart() {
    }

    /** Loads the tab's events. */
    public void start() {
        // Errors from the event load are ignored, so the tab simply gets no events.
        rxManager.add(model.queryEvents().subscribe(new RequestSubscriber<List<Event>>() {
            @Override
            public void onNext(List<Event> events) {
                view.showEvents(events);
            }

            @Override
            public void onError(Throwable e) {
            }
        }));
    }

    @Override
    public void refresh() {
        load(1);
    }

    @Override
    public void loadMore() {
        // After the last page pageNumber stays on it, so a further loadMore requests that page
        // again.
        load(pageNumber);
    }

    private void load(final int page) {
        rxManager.add(model.queryLines(page, ROWS).subscribe(new RequestSubscriber<Page<CityLine>>() {
            @Override
            public void onNext(Page<CityLine> result) {
                // With total 45: page 1 gives 20 < 45, so more pages; page 2 gives 40 < 45; page 3
                // gives 60, not below 45, so hasMore is false. page == 1 tells the view to replace
                // rather than append.
                view.showList(result.rows, page == 1, page * ROWS < result.total);
                firstLoad = false;
                // Advances only when more rows remain; a refresh of page 1 sets it back to 2
                // whenever total exceeds 20.
                pageNumber = page * ROWS < result.total ? page + 1 : page;
            }

            @Override
            public void onError(Throwable e) {
                // firstLoad stays true until a page arrives, so the view can tell a failure with
                // nothing loaded from a failed later page.
                view.onLoadFailed(firstLoad);
                view.showMessage(ApiErrorUtil.getMessage(e));
            }
        }));
    }

    /** The first line leaving from the site, or null. */
    public CityLine findLineByStart(List<CityLine> lines, String city, String site) {
        for (CityLine line : lines) {
            // TextUtils.equals treats two nulls as equal, so a line with null fields matches null
            // arguments; the scan returns the first match in list order.
            if (TextUtils.equals(line.startCity, city) && TextUtils.equals(line.startAddress, site)) {
                return line;
            }
        }
        return null;
    }

    /** The line between the two sites, or null. */
    public CityLine findLine(List<CityLine> lines, String startCity, String startSite, String endCity, String endSite) {
        for (CityLine line : lines) {
            if (TextUtils.equals(line.startCity, startCity) && TextUtils.equals(line.startAddress, startSite)
                    && TextUtils.equals(line.endCity, endCity) && TextUtils.equals(line.endAddress, endSite)) {
                return line;
            }
        }
        return null;
    }
}
