package com.garvoza.client.zhuanxian.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garvoza.client.lib.http.GsonUtil;

/**
 * 专线推送（主页面在前台时由 CenterReceiver 转发）：行程结束待支付时打开支付页，
 * 司机接单、到达、开始服务时打开该订单的行程页；销单不打开页面。
 */
public class ZXPushReceiver extends BroadcastReceiver {

    static class ZXPush {
        String type;
        long orderId;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ZXPush push = GsonUtil.parseJson(intent.getStringExtra("push_message"), ZXPush.class);
        if (push == null || push.orderId == 0 || "CANCEL_ORDER_ZHUANXIAN".equals(push.type)) {
            return;
        }
        if ("ORDER_CONFIRM_ZHUANXIAN".equals(push.type)) {
            ARouter.getInstance().build("/zhuanxian/PayActivity").withLong("orderId", push.orderId).navigation();
        } else {
            ARouter.getInstance().build("/zhuanxian/ZXRunActivity").withLong("mOrderId", push.orderId).navigation();
        }
    }
}
