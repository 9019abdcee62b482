package com.garvoza.client.base.util;

import android.app.Activity;

import com.garvoza.client.lib.app.ActivityStack;

/**
 * Closes the running screen of an order's service once the order has moved on (paid,
 * rated). Service types: 1 daijia, 2 zhuanche, 3 paotui, 4 freight,
 * 5 zhuanxian; any other type closes nothing.
 */
public class ActivityHelper {

    private static final String[] RUNNING = {null, "daijia.activity.DJRunningActivity",
            "zhuanche.activity.ZCRunningActivity", "paotui.activity.PTRunningActivity",
            "freight.activity.HyRunActivity", "zhuanxian.activity.ZXRunActivity"};

    public static void finishType(Activity activity, int type) {
        if (type > 0 && type < RUNNING.length) {
            ActivityStack.getInstance().finishActivity(RUNNING[type]);
        }
    }
}
