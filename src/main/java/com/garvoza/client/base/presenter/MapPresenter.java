/*
 * Handles device location, reverse geocoding into currentSite, loading the member profile and
 * promotions, and binding the push client id to the logged-in phone. startLocation yields one fix
 * per call, because onReceiveLocation stops the client on its first callback. reverseGeocode first
 * stores the bare point in currentSite; the asynchronous geocode result then fills in or clears
 * that same object and shows it. Push binding starts in onStart and reschedules itself every 20
 * seconds through handler and bindRetry until a bind succeeds or the failure cap is passed.
 * onDestroy cancels a queued retry and releases the geocoder and location client.
 */
package com.garvoza.client.base.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;

import rx.Subscriber;

import com.garvoza.client.base.R;
import com.garvoza.client.base.util.DialogUtils;
import com.garvoza.client.base.cache.crypto.CryptUtil;
import com.garvoza.client.base.contract.MapContract;
import com.garvoza.client.base.entry.Driver;
import com.garvoza.client.base.entry.Event;
import com.garvoza.client.base.entry.Member;
import com.garvoza.client.base.entry.Site;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.error.ApiErrorUtil;
import com.garvoza.client.lib.location.LocationClient;
import com.garvoza.client.lib.location.LocationListener;
import com.garvoza.client.lib.location.LocationOption;
import com.garvoza.client.lib.location.LocationResult;
import com.garvoza.client.lib.subscriber.RequestSubscriber;
import com.garvoza.client.lib.util.LogUtil;
import com.garvoza.client.lib.http.GsonUtil;
import com.garvoza.client.lib.mapapi.model.LatLngPoint;
import com.garvoza.client.lib.mapapi.search.geocode.GeoCoder;
import com.garvoza.client.lib.mapapi.search.geocode.GeoCodeListener;
import com.garvoza.client.lib.mapapi.search.geocode.GeoCodeResult;
import com.garvoza.client.lib.mapapi.search.geocode.ReverseGeoCodeOption;

import java.util.List;

public class MapPresenter extends MapContract.Presenter implements LocationListener, GeoCodeListener {

    public boolean enabled;

    private LocationClient locationClient;
    private GeoCoder geoCoder;
    /**
     * Created in onStart and changed in place by updateSite and clear, so callers holding the
     * object from getCurrentSite see later updates.
     */
    private Site currentSite;

    /**
     * Created at construction without a Looper argument, so it runs bindRetry on that thread's
     * looper.
     */
    private Handler handler = new Handler();
    private Runnable bindRetry = new Runnable() {
        @Override
        public void run() {
            bindPush();
        }
    };
    /**
     * Counts only failed bind requests. Retries caused by a missing login, phone or client id do
     * not increase it, so those retries are not capped.
     */
    private int bindFailCount;

    @Override
    public void onStart() {
        currentSite = new Site();
        bindPush();
    }

    public Site getCurrentSite() {
        return currentSite;
    }

    public void showDrivers(List<Driver> drivers, String serviceTag) {
        view.showDrivers(drivers, serviceTag);
    }

    public void showStatus(int status) {
        view.showStatus(status);
    }

    public void moveTo(double lat, double lng) {
        view.moveTo(lat, lng);
    }

    public void loadMember() {
        final SharedPreferences preferences = App.getPreferences();
        // The phone is stored encrypted. Only a non-null decrypted value sends a request;
        // otherwise nothing is shown and no loading indicator appears.
        final String phone = CryptUtil.decrypt(preferences.getString("phone", null), CryptUtil.KEY);
        if (phone != null) {
            view.showLoading();
            rxManager.add(model.loadMember(phone).subscribe(new Subscriber<Member>() {

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    Member oldMember = null;
                    int code = ApiErrorUtil.getCode(e);
                    // Error code -5 skips the cache. Any other error falls back to the member JSON
                    // cached under member_key, which is shown only if it parses to a non-null
                    // Member.
                    if (code == -5) {
                        LogUtil.e("MapPresenter", "have no member, code = " + code);
                    } else {
                        //从缓存读取
                        String json = preferences.getString("member_key", null);
                        oldMember = GsonUtil.parseJson(json, Member.class);
                    }
                    if (oldMember != null) {
                        view.showMember(oldMember);
                    }
                    view.dismissLoading();
                    view.showMsg(ApiErrorUtil.getMessage(e));
                }

                @Override
                public void onNext(Member member) {
                    // A member is shown and saved only when its company id equals the stored
                    // memberCompanyId. A missing stored id reads as 0, so a member with company id
                    // 7 is then ignored.
                    long oldCompanyCode = preferences.getLong("memberCompanyId", 0);
                    if (member == null || oldCompanyCode != member.memberCompanyId) {
                        LogUtil.e("MapPresenter", "member is null or memberCompanyId changed");
                    } else {
                        view.showMember(member);
                        DialogUtils.saveMember(phone, member);
                    }
                    view.dismissLoading();
                }
            }));
        }
    }

    /** Shows the promotions of the services. */
    public void loadEvents() {
        rxManager.add(model.queryEvents().subscribe(new RequestSubscriber<List<Event>>() {
            @Override
            public void onNext(List<Event> events) {
                view.showEvents(events);
            }

            @Override
            public void onError(Throwable e) {
                view.showMsg(ApiErrorUtil.getMessage(e));
            }
        }));
    }

    private void bindPush() {
        // Counts from 0 to 20 still pass this check, so at most 21 bind requests fail before
        // retrying stops.
        if (bindFailCount > 20) {
            LogUtil.e("MapPresenter", "bind fail count > 20");
            return;
        }
        if (!DialogUtils.isLogin()) {
            handler.postDelayed(bindRetry, 20000L);
            return;
        }
        SharedPreferences preferences = App.getPreferences();
        // Only the phone is encrypted in storage; the client id is used as read.
        String phone = preferences.getString("phone", null);
        String clientId = preferences.getString("clientid", null);
        phone = CryptUtil.decrypt(phone, CryptUtil.KEY);
        if (TextUtils.isEmpty(clientId) || TextUtils.isEmpty(phone)) {
            handler.postDelayed(bindRetry, 20000L);
            return;
        }
        rxManager.add(model.bindPush(phone, clientId).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                bindFailCount++;
                LogUtil.e("MapPresenter", "push bind fail --->" + ApiErrorUtil.getMessage(e));
                handler.postDelayed(bindRetry, 20000L);
            }

            @Override
            public void onNext(Object o) {
                SharedPreferences.Editor editor = App.getEditor();
                // Removing clientid after a successful bind means any later bindPush call finds it
                // empty and keeps retrying every 20 seconds until another id is stored.
                editor.remove("clientid");
                editor.apply();
                LogUtil.d("MapPresenter", "push bind succeed");
            }
        }));
    }

    public void reverseGeocode(double lat, double lng) {
        // A latitude or longitude of exactly zero counts as no location: status 10004 is shown and
        // no geocode is requested.
        if (lat != 0 && lng != 0) {
            showStatus(10002);
            // currentSite takes the coordinates at once, with name and address cleared, so it
            // holds only the point until the geocoder answers.
            updateSite(lat, lng, null, null);
            // The geocoder is created on first use and then reused for later calls.
            if (geoCoder == null) {
                geoCoder = GeoCoder.newInstance();
                geoCoder.setListener(this);
            }
            ReverseGeoCodeOption option = new ReverseGeoCodeOption();
            option.location(lat, lng);
            geoCoder.reverseGeoCode(option);
        } else {
            view.showStatus(10004);
        }
    }

    public void startLocation(Context context) {
        view.setLocating(true);
        if (locationClient == null) {
            locationClient = new LocationClient(context);
            locationClient.setOption(new LocationOption().interval(1000));
            locationClient.setListener(this);
        }
        // The client is reused across calls, and start is skipped while it is still running, so
        // repeated calls do not restart it.
        if (!locationClient.isStarted()) {
            locationClient.start();
        }
    }

    private void updateSite(double lat, double lng, String name, String address) {
        if (currentSite != null) {
            currentSite.latitude = lat;
            currentSite.longitude = lng;
            currentSite.name = name;
            currentSite.address = address;
        }
    }

    @Override
    public void onReceiveLocation(LocationResult result) {
        // Stopping on every callback, whether or not it succeeded, limits each startLocation call
        // to a single fix.
        if (locationClient != null) {
            locationClient.stop();
        }
        if (result != null && result.isSuccess()) {
            double lat = result.getLatitude();
            double lng = result.getLongitude();
            SharedPreferences.Editor editor = App.getPreferences().edit();
            // Coordinates are saved as float, which keeps only about 7 significant digits of the
            // double values.
            editor.putFloat("lat", (float) lat);
            editor.putFloat("lng", (float) lng);
            editor.apply();
            LogUtil.d("MapPresenter", "lat:" + lat + ", lng:" + lng);
            view.onLocated(lat, lng, 0);
        } else {
            if (result != null) {
                LogUtil.e("MapPresenter", "定位失败," + result.getErrorMsg());
            }
            view.showMsg(App.getResString(R.string.base_site_fail));
            view.showStatus(10004);
        }
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        // A failed result clears currentSite rather than keeping the point set by reverseGeocode;
        // in either case the view receives the same object.
        if (result != null && result.isSuccess() && result.getLocation() != null) {
            LatLngPoint latLng = result.getLocation();
            updateSite(latLng.latitude, latLng.longitude, result.name, result.address);
        } else
            currentSite.clear();
        view.showSite(currentSite);
    }

    @Override
    public void onDestroy() {
        // Cancels any queued bindRetry before the geocoder and location client are released.
        handler.removeCallbacks(bindRetry);
        if (geoCoder != null) {
            geoCoder.destroy();
        }
        if (locationClient != null) {
            locationClient.stop();
        }
        super.onDestroy();
    }
}
