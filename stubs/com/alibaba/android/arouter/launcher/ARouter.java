// Stand-in for the ARouter SDK: routes are found at init from the manifest's activities and
// their @Route paths (no generated route tables exist here); inject runs the class's checked-in
// X$$ARouter$$Autowired.
package com.alibaba.android.arouter.launcher;

import android.app.Application;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.template.ISyringe;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ARouter {

    public static final String TAG = "ARouter";

    private static final ARouter INSTANCE = new ARouter();
    private static final Map<String, Class<?>> ROUTES = new HashMap<>();
    private static Application application;

    private ARouter() {
    }

    /** Records the application and the @Route path of each activity in its manifest. */
    public static synchronized void init(Application app) {
        application = app;
        ROUTES.clear();
        PackageInfo info;
        try {
            info = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "Cannot read the manifest of " + app.getPackageName(), e);
            return;
        }
        if (info.activities == null) {
            return;
        }
        for (ActivityInfo activity : info.activities) {
            try {
                Class<?> c = Class.forName(activity.name, false, app.getClassLoader());
                Route route = c.getAnnotation(Route.class);
                if (route != null) {
                    ROUTES.put(route.path(), c);
                }
            } catch (ClassNotFoundException | LinkageError e) {
                Log.w(TAG, "Cannot load activity " + activity.name, e);
            }
        }
    }

    public static ARouter getInstance() {
        return INSTANCE;
    }

    /** The activity class routed at path, or null. */
    public static synchronized Class<?> routeOf(String path) {
        return ROUTES.get(path);
    }

    /** The Application given to init, or null. */
    public static synchronized Application application() {
        return application;
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    /** The Uri's path is the route; its query parameters become extras. */
    public Postcard build(Uri uri) {
        Map<String, String> query = new LinkedHashMap<>();
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                query.put(name, uri.getQueryParameter(name));
            }
        }
        return new Postcard(uri.getPath(), query);
    }

    /** Runs target's X$$ARouter$$Autowired, if that class exists. */
    public void inject(Object target) {
        String name = target.getClass().getName() + "$$ARouter$$Autowired";
        Class<?> syringe;
        try {
            syringe = Class.forName(name, true, target.getClass().getClassLoader());
        } catch (ClassNotFoundException e) {
            return;
        }
        try {
            ((ISyringe) syringe.getDeclaredConstructor().newInstance()).inject(target);
        } catch (ReflectiveOperationException | ClassCastException e) {
            Log.w(TAG, "Cannot run " + name, e);
        }
    }

    /** No services are registered here, so this returns null. */
    public <T> T navigation(Class<? extends T> service) {
        return null;
    }
}
