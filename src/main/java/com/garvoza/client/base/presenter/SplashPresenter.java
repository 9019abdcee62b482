/*
 * Takes a device location at startup and saves it to preferences along with accuracy, direction,
 * address and city. It then loads settings for that point and navigates to main once the settings
 * stream completes. A failed fix or a settings error shows a message and exits through the view.
 * The location client is created on the first startLocation call, and onReceiveLocation stops it
 * after the first callback.
 */
package com.garvoza.client.base.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import rx.Subscriber;

import com.garvoza.client.base.contract.SplashContract;
import com.garvoza.client.base.entry.Settings;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.error.ApiErrorUtil;
import com.garvoza.client.lib.location.LocationClient;
import com.garvoza.client.lib.location.LocationListener;
import com.garvoza.client.lib.location.LocationOption;
import com.garvoza.client.lib.location.LocationResult;
import com.garvoza.client.lib.util.LogUtil;

public class SplashPresenter extends SplashContract.Presenter implements LocationListener {

    private LocationClient locationClient;

    public void startLocation(final Context context) {
        if (locationClient == null) {
            locationClient = new LocationClient(context);
            locationClient.setOption(new LocationOption().interval(1000));
            locationClient.setListener(this);
        }
        locationClient.start();
    }

    private void loadSettings(double lat, double lng, boolean cityChanged, boolean setCenter) {
        // Navigation waits for onCompleted rather than onNext, so it follows the end of the
        // stream; the Settings value itself is not used here.
        rxManager.add(model.loadSettings(lat, lng, cityChanged, setCenter).subscribe(new Subscriber<Settings>() {
            @Override
            public void onCompleted() {
                view.navigateToMain(true);
            }

            @Override
            public void onError(Throwable e) {
                view.showToast(ApiErrorUtil.getMessage(e));
                view.showErrorAndExit("加载配置信息失败,稍后再试!");
            }

            @Override
            public void onNext(Settings settings) {
            }
        }));
    }

    @Override
    public void onReceiveLocation(LocationResult result) {
        if (result != null && result.isSuccess()) {
            double lat = result.getLatitude();
            double lng = result.getLongitude();
            float accuracy = result.getAccuracy();
            float direction = result.getDirection();
            String cityName = result.getCity();
            String address = result.getAddress();
            SharedPreferences preferences = App.getPreferences();
            SharedPreferences.Editor editor = preferences.edit();
            editor.putFloat("lat", (float) lat);
            editor.putFloat("lng", (float) lng);
            editor.putFloat("accuracy", accuracy);
            editor.putFloat("direction", direction);
            editor.putString("address", address);
            // cityChanged stays true when no city name is reported. Otherwise it is a comparison
            // with the stored city: stored "X" and located "X" gives false, and with nothing
            // stored, "" never equals a non-empty name, so it is true.
            boolean cityChanged = true;
            if (!TextUtils.isEmpty(cityName)) {
                cityChanged = !cityName.equals(preferences.getString("city", ""));
                // The city is written only when one is reported, so an empty name keeps the
                // previously stored value.
                editor.putString("city", cityName);
            }
            // apply writes to disk asynchronously, but the in-memory preferences already hold the
            // new values when loadSettings runs.
            editor.apply();
            LogUtil.d("SplashPresenter", "lat:" + lat + ", lng:" + lng);
            loadSettings(lat, lng, cityChanged, false);
        } else {
            LogUtil.e("SplashPresenter", "定位失败");
            view.showErrorAndExit("定位失败,请稍后再试!");
        }
        // Runs after both branches, so the client is stopped whether the fix succeeded or failed.
        locationClient.stop();
    }

    @Override
    public void onDestroy() {
        // The isStarted check covers a client already stopped by onReceiveLocation, as well as a
        // client that was never created.
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {

    }
}
