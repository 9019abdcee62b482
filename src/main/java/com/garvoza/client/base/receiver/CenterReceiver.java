/*
 * Receives a push broadcast that carries a JSON string under the "push_message" extra. It forwards
 * the string only while the app is in the foreground and BaseMainActivity is on top of the
 * activity stack; otherwise the message is dropped and never replayed. onReceive applies that
 * gate, and handlePushMessage parses the JSON into PushMessage and maps its type field to a
 * module-specific action. It then re-broadcasts the unchanged string under that action, limited to
 * this app's package.
 */
package com.garvoza.client.base.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.garvoza.client.base.util.DialogUtils;
import com.garvoza.client.lib.app.ActivityStack;
import com.garvoza.client.lib.util.LogUtil;
import com.garvoza.client.lib.http.GsonUtil;

/**
 * 把推送信息转发给activity处理
 */
public class CenterReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            Log.e("CenterReceiver", "intent is null");
            return;
        }
        //离开主页面或app在后台时不能启动其他业务模块的activity
        if (DialogUtils.isForeground() && ActivityStack.getInstance().isTop("base.activity.BaseMainActivity")) {
            String message = intent.getStringExtra("push_message");
            handlePushMessage(context, message);
        }
    }

    private void handlePushMessage(Context context, String message) {
        LogUtil.d("CenterReceiver", "center message is --->" + message);
        // An empty payload or a null context ends here, before any parsing, so the debug log above
        // still records it.
        if (TextUtils.isEmpty(message) || context == null) {
            return;
        }
        // A null parse result or a blank type stops processing here, so the switch below always
        // receives a non-empty string.
        PushMessage pushMessage = GsonUtil.parseJson(message, PushMessage.class);
        if (pushMessage == null || TextUtils.isEmpty(pushMessage.type)) {
            LogUtil.w("CenterReceiver", "pushMessage is null or type is empty");
            return;
        }
        String action = null;
        // Types are matched exactly and case-sensitively. A type not listed, such as
        // "ORDER_ACCEPT_UNKNOWN", leaves action null and nothing is sent. Several types share one
        // action, so a receiving activity can tell them apart only by reading the type from the
        // forwarded JSON.
        switch (pushMessage.type) {
            case "BLACK_LIST":
            case "NEW_NOTICE":
            case "NEW_ACTIVITY":
                action = "com.garvoza.client.personal.message";
                break;
            case "ORDER_ACCEPT"://司机接单
            case "RUN_ORDER"://开始服务
            case "ARRIVE_PLACE"://司机通知到达上车点
            case "ORDER_CONFIRM":
            case "CANCEL_ORDER":
                action = "com.garvoza.client.daijia.message";
                break;
            case "ORDER_ACCEPT_FREIGHT"://司机接单
            case "WAIT_ORDER_FREIGHT":
            case "ORDER_CONFIRM_FREIGHT":
            case "CANCEL_ORDER_FREIGHT":
                action = "com.garvoza.client.freight.message";
                break;
            case "ORDER_ACCEPT_ZHUANCHE":
            case "RUN_ORDER_ZHUAN"://开始服务
            case "ORDER_CONFIRM_ZHUAN":
            case "CANCEL_ORDER_ZHUANCHE":
            case "WAIT_ORDER_ZHUANCHE":
                action = "com.garvoza.client.zhuanche.message";
                break;
            case "ORDER_ACCEPT_ERRAND":
            case "RUN_ORDER_ERRAND":
            case "ORDER_CONFIRM_ERRAND":
            case "REFRESH_DATA_ERRAND":
            case "WAIT_ORDER__ERRAND":
                action = "com.garvoza.client.paotui.message";
                break;
            case "ORDER_ACCEPT_ZHUANXIAN":
            case "RUN_ORDER_ZHUANXIAN":
            case "WAIT_ORDER_ZHUANXIAN":
            case "ORDER_CONFIRM_ZHUANXIAN":
            case "CANCEL_ORDER_ZHUANXIAN":
                action = "com.garvoza.client.zhuanxian.message";
                break;
        }
        if (!TextUtils.isEmpty(action)) {
            //接收推送消息，会在不同的activity分别处理。
            Intent messageIntent = new Intent(action);
            // The raw JSON goes out unchanged under the same extra key, so every receiving
            // activity parses it again itself.
            messageIntent.putExtra("push_message", message);
            // Restricting the broadcast to this package means only this application's receivers
            // get the forwarded message.
            messageIntent.setPackage(context.getPackageName());
            context.sendBroadcast(messageIntent);
        }
    }
}
