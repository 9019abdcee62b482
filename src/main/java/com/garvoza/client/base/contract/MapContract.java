/*
 * Contract of the map screen. The model loads a member by phone, binds a push client id to that
 * phone and queries events. The view shows drivers for a service tag, the member, a site, events,
 * messages and loading or locating states. It can also move the map to a position.
 */
package com.garvoza.client.base.contract;

import com.garvoza.client.base.entry.Driver;
import com.garvoza.client.base.entry.Event;
import com.garvoza.client.base.entry.Member;
import com.garvoza.client.base.entry.Site;
import com.garvoza.client.lib.mvp.BasePresenter;

import java.util.List;

import rx.Observable;

public interface MapContract {

    interface MapView {
        void showDrivers(List<Driver> drivers, String serviceTag);

        void showStatus(int status);

        void moveTo(double lat, double lng);

        void showLoading();

        void dismissLoading();

        void showMember(Member member);

        void showMsg(String msg);

        void setLocating(boolean locating);

        void onLocated(double lat, double lng, int zoom);

        void showSite(Site site);

        void showEvents(List<Event> events);
    }

    interface Model {
        Observable<Member> loadMember(String phone);

        Observable<Object> bindPush(String phone, String clientId);

        Observable<List<Event>> queryEvents();
    }

    abstract class Presenter extends BasePresenter<Model, MapView> {
    }
}
