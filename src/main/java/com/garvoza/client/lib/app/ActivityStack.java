/*
 * Tracks activities through lifecycle callbacks: creation appends to the list and destruction
 * removes from it, so the last entry is the newest created. A counter of started minus stopped
 * activities tells whether the app is in the foreground, and lookups match by the end of the class
 * name.
 */
package com.garvoza.client.lib.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The running activities, oldest first. Activities are named by a suffix of their class name,
 * e.g. "base.activity.BaseMainActivity".
 */
public class ActivityStack implements Application.ActivityLifecycleCallbacks {

    private static ActivityStack instance = new ActivityStack();

    private final List<Activity> activities = new ArrayList<>();
    private int started;

    public static ActivityStack getInstance() {
        return instance;
    }

    /** A new, empty stack for the application that starts. */
    static ActivityStack create() {
        // Replaces the shared instance, so getInstance returns this one afterwards; App registers
        // it as its lifecycle callbacks.
        instance = new ActivityStack();
        return instance;
    }

    public boolean isTop(String suffix) {
        // Checks the newest created activity still alive, not the last resumed one.
        return !activities.isEmpty() && activities.get(activities.size() - 1).getClass().getName().endsWith(suffix);
    }

    /** True while one of the app's screens is visible. */
    public boolean isForeground() {
        return started > 0;
    }

    public boolean contains(String suffix) {
        for (Activity activity : activities) {
            // endsWith is loose: the suffix "MainActivity" also matches a class named
            // ...BaseMainActivity.
            if (activity.getClass().getName().endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

    public void finishActivity(String suffix) {
        // Loops over a copy, so changes to the list during the loop cannot break the iteration;
        // entries leave the list only in onActivityDestroyed.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().getName().endsWith(suffix)) {
                activity.finish();
            }
        }
    }

    public void finishCurrentActivity() {
        if (!activities.isEmpty()) {
            activities.get(activities.size() - 1).finish();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Pairs with onActivityStarted. For example, two starts and one stop leave 1, which still
        // counts as foreground.
        started--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
