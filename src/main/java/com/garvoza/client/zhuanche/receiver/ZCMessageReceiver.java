package com.garvoza.client.zhuanche.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garvoza.client.base.entry.XRunEvent;
import com.garvoza.client.base.receiver.PushMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * Hears each push where it arrives, whichever screen is on top, and asks the private car's
 * running screen to reload the order a private-car push (type ending _ZHUANCHE or _ZHUAN) is about.
 */
public class ZCMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        PushMessage push = PushMessage.of(intent);
        if (push != null && push.type != null && push.type.matches(".*_ZHUAN(CHE)?")) {
            EventBus.getDefault().post(new XRunEvent(push.orderId));
        }
    }
}
