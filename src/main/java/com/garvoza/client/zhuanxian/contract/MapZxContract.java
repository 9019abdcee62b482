package com.garvoza.client.zhuanxian.contract;

import com.garvoza.client.base.entry.Event;
import com.garvoza.client.zhuanxian.entry.CityLine;

import java.util.List;

public interface MapZxContract {

    interface MapZxView {
        void showMessage(String message);

        /** A load ended without a page; firstLoad while nothing has loaded yet. */
        void onLoadFailed(boolean firstLoad);

        void showList(List<CityLine> cityLines, boolean pullRefresh, boolean hasMore);

        void showRefreshing();

        void showEvents(List<Event> events);
    }
}
