// Stand-in for the ARouter SDK: one navigation request: the route path, the extras gathered by
// the withXxx calls (and a built Uri's query), and navigation(), which starts the routed activity.
package com.alibaba.android.arouter.facade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Postcard {

    private final String path;
    private final Bundle extras = new Bundle();
    /** A built Uri's query parameters; typed by the target's @Autowired fields on navigation. */
    private final Map<String, String> query = new LinkedHashMap<>();

    public Postcard(String path) {
        this.path = path;
    }

    /** Called by ARouter.build(Uri). */
    public Postcard(String path, Map<String, String> query) {
        this(path);
        this.query.putAll(query);
    }

    public Postcard withString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public Postcard withLong(String key, long value) {
        extras.putLong(key, value);
        return this;
    }

    public Postcard withInt(String key, int value) {
        extras.putInt(key, value);
        return this;
    }

    public Postcard withParcelable(String key, Parcelable value) {
        extras.putParcelable(key, value);
        return this;
    }

    public Postcard withParcelableArrayList(String key, ArrayList<? extends Parcelable> value) {
        extras.putParcelableArrayList(key, value);
        return this;
    }

    /** Starts the routed activity from the Application given to ARouter.init. */
    public Object navigation() {
        return navigation(null, -1);
    }

    public Object navigation(Context context) {
        return navigation(context, -1);
    }

    /** With a request code, the activity is started for a result. */
    public Object navigation(Activity activity, int requestCode) {
        return navigation((Context) activity, requestCode);
    }

    private Object navigation(Context context, int requestCode) {
        Class<?> target = ARouter.routeOf(path);
        // An unknown path is only logged here. The real SDK hands it to a navigation callback's
        // onLost or to a registered degrade service instead.
        if (target == null) {
            Log.w(ARouter.TAG, "No route for path " + path + "; nothing opened");
            return null;
        }
        Context from = context != null ? context : ARouter.application();
        if (from == null) {
            Log.w(ARouter.TAG, "ARouter.init was not called; cannot open " + path);
            return null;
        }
        Bundle all = new Bundle();
        for (Map.Entry<String, String> e : query.entrySet()) {
            putTyped(all, target, e.getKey(), e.getValue());
        }
        all.putAll(extras);
        Intent intent = new Intent(from, target);
        intent.putExtras(all);
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (requestCode >= 0 && from instanceof Activity) {
            ((Activity) from).startActivityForResult(intent, requestCode);
        } else {
            from.startActivity(intent);
        }
        return null;
    }

    /** Puts a query value under the type of the @Autowired field it fills, else as a String. */
    private static void putTyped(Bundle bundle, Class<?> target, String key, String value) {
        Class<?> type = autowiredType(target, key);
        try {
            if (type == long.class || type == Long.class) {
                bundle.putLong(key, Long.parseLong(value));
            } else if (type == int.class || type == Integer.class) {
                bundle.putInt(key, Integer.parseInt(value));
            } else if (type == boolean.class || type == Boolean.class) {
                bundle.putBoolean(key, Boolean.parseBoolean(value));
            } else if (type == double.class || type == Double.class) {
                bundle.putDouble(key, Double.parseDouble(value));
            } else if (type == float.class || type == Float.class) {
                bundle.putFloat(key, Float.parseFloat(value));
            } else {
                bundle.putString(key, value);
            }
        } catch (NumberFormatException e) {
            Log.w(ARouter.TAG, "Query value " + key + "=" + value + " is not a " + type);
            bundle.putString(key, value);
        }
    }

    private static Class<?> autowiredType(Class<?> target, String key) {
        for (Class<?> c = target; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                Autowired a = f.getAnnotation(Autowired.class);
                if (a != null && key.equals(a.name().isEmpty() ? f.getName() : a.name())) {
                    return f.getType();
                }
            }
        }
        return String.class;
    }
}
