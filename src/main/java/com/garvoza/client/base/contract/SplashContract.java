/*
 * Contract of the start screen. The model loads settings for a position; the view goes to the main
 * screen or shows an error and exits.
 */
package com.garvoza.client.base.contract;

import com.garvoza.client.base.entry.Settings;
import com.garvoza.client.lib.mvp.BasePresenter;

import rx.Observable;

public interface SplashContract {

    interface SplashView {
        void showToast(String message);

        void navigateToMain(boolean finish);

        void showErrorAndExit(String errMsg);
    }

    interface Model {
        Observable<Settings> loadSettings(double lat, double lng, boolean cityChanged, boolean setCenter);
    }

    abstract class Presenter extends BasePresenter<Model, SplashView> {
    }
}
