/*
 * Turns a push broadcast into screen navigation. It reads the push, maps its type to a route path
 * and an extra key, and opens that route with the order id.
 */
package com.garvoza.client.base.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * The services' pushes, which CenterReceiver forwards only while the main screen is on top: a
 * driver accepting, arriving or starting opens the order's running screen, a trip over and unpaid
 * its pay screen (errands have only that one); other pushes open nothing.
 */
public class OrderMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        PushMessage push = PushMessage.of(intent);
        String path = null;
        // The running screens of daijia, freight and zhuanxian read the id as "mOrderId". The
        // zhuanche running screen and every pay screen set "orderId" instead, and the key must
        // match what the opened screen reads.
        String key = "mOrderId";
        // A type not listed here leaves path null, so nothing opens.
        switch (push.type) {
            case "ORDER_ACCEPT":
            case "RUN_ORDER":
            case "ARRIVE_PLACE":
                path = "/daijia/DJRunningActivity";
                break;
            case "ORDER_ACCEPT_FREIGHT":
            case "WAIT_ORDER_FREIGHT":
                path = "/freight/HyRunActivity";
                break;
            case "ORDER_ACCEPT_ZHUANXIAN":
            case "RUN_ORDER_ZHUANXIAN":
            case "WAIT_ORDER_ZHUANXIAN":
                path = "/zhuanxian/ZXRunActivity";
                break;
            case "ORDER_ACCEPT_ZHUANCHE":
            case "RUN_ORDER_ZHUAN":
            case "WAIT_ORDER_ZHUANCHE":
                path = "/zhuanche/ZCRunningActivity";
                key = "orderId";
                break;
            case "ORDER_CONFIRM":
                path = "/daijia/PayActivity";
                key = "orderId";
                break;
            case "ORDER_CONFIRM_FREIGHT":
                path = "/freight/PayActivity";
                key = "orderId";
                break;
            case "ORDER_CONFIRM_ZHUAN":
                path = "/zhuanche/PayActivity";
                key = "orderId";
                break;
            case "ORDER_CONFIRM_ERRAND":
                path = "/paotui/PTPayActivity";
                key = "orderId";
                break;
            case "ORDER_CONFIRM_ZHUANXIAN":
                path = "/zhuanxian/PayActivity";
                key = "orderId";
                break;
        }
        // A push with no order (id 0) opens nothing, even for a listed type.
        if (path != null && push.orderId != 0) {
            // For example, "ORDER_CONFIRM_ZHUAN" about order 42 opens /zhuanche/PayActivity with
            // orderId = 42.
            ARouter.getInstance().build(path).withLong(key, push.orderId).navigation();
        }
    }
}
