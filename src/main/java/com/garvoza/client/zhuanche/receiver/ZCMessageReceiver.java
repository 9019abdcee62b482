package com.garvoza.client.zhuanche.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garvoza.client.base.entry.XRunEvent;
import com.garvoza.client.base.receiver.PushMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * Hears each push where it arrives, whichever screen is on top, and asks the private car's
 * running screen to reload the order the push is about.
 */
public class ZCMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        EventBus.getDefault().post(new XRunEvent(PushMessage.orderId(intent)));
    }
}
