/*
 * Loads the app settings for a position from the server. The hot line and emergency numbers are
 * written into the shared preferences as a side effect before the settings reach the caller on the
 * main thread.
 */
package com.garvoza.client.base.model;

import android.content.SharedPreferences;

import com.garvoza.client.base.api.ApiManager;
import com.garvoza.client.base.contract.SplashContract;
import com.garvoza.client.base.entry.Settings;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.http.RxSchedulers;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SplashModel implements SplashContract.Model {

    /** Loads the settings for the position and keeps the phone numbers the screens dial. */
    @Override
    public Observable<Settings> loadSettings(double lat, double lng, boolean cityChanged, boolean setCenter) {
        // doOnNext comes before observeOn, so the numbers are already stored when a subscriber
        // receives the settings. A failed request stores nothing.
        return ApiManager.baseService().loadSettings(lat, lng, cityChanged, setCenter)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<Settings>sTransformer())
                .doOnNext(new Action1<Settings>() {
                    @Override
                    public void call(Settings settings) {
                        SharedPreferences.Editor editor = App.getEditor();
                        // Readers must use these exact preference keys, including the spaces.
                        editor.putString("hot line phone", settings.hotLinePhone);
                        editor.putString("emergency phone", settings.emergencyPhone);
                        // apply() queues the write without blocking the thread, where commit()
                        // would wait for the disk.
                        editor.apply();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }
}
