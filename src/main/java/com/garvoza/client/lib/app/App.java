package com.garvoza.client.lib.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * The application: keeps the context, the one preferences file every screen reads and writes,
 * the activity stack, and the router.
 */
public class App extends Application {

    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(ActivityStack.create());
        ARouter.init(this);
    }

    public static Context getContext() {
        return instance;
    }

    public static SharedPreferences getPreferences() {
        return instance.getSharedPreferences("client_prefs", Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getEditor() {
        return getPreferences().edit();
    }

    public static String getResString(int resId) {
        return instance.getString(resId);
    }
}
