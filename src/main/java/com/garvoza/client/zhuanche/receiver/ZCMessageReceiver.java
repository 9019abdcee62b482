package com.garvoza.client.zhuanche.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garvoza.client.base.entry.XRunEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives the private-car pushes that CenterReceiver forwards and asks the running screen to
 * reload its order.
 */
public class ZCMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        EventBus.getDefault().post(new XRunEvent());
    }
}
