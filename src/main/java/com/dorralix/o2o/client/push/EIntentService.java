/*
 * Handles push SDK callbacks. It stores the client id in the app's shared preferences, or clears
 * it when the id is null. It also turns each transmitted message payload into a string and
 * broadcasts it inside this app's package. The other callbacks are empty overrides.
 */
package com.dorralix.o2o.client.push;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.util.LogUtil;

public class EIntentService extends GTIntentService {

    private static final String TAG = "GTIntentService";

    @Override
    public void onReceiveServicePid(Context context, int pid) {

    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e(TAG, "onReceiveClientId -> " + "clientid = " + clientid);
        // One editor serves both branches and is applied once. A null id removes the stored key
        // rather than leaving the previous value behind. apply() writes in the background without
        // blocking the callback.
        SharedPreferences.Editor editor = App.getEditor();
        if (clientid != null) {
            LogUtil.d(TAG, "" + clientid);
            editor.putString("clientid", clientid);
        } else {
            LogUtil.e(TAG, "");
            editor.remove("clientid");
        }
        editor.apply();
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        byte[] payload = msg.getPayload();
        if (payload != null) {
            // The bytes are decoded with the platform's default charset.
            String data = new String(payload);
            Log.d(TAG, " onReceiveMessageData = " + data);
            Intent intent = new Intent("com.garvoza.client.center.receiver");
            intent.putExtra("push_message", data);
            // Limiting the broadcast to this package means only receivers inside the app get the
            // message under the "push_message" extra.
            intent.setPackage(getPackageName());
            context.sendBroadcast(intent);
        } else {
            LogUtil.e(TAG, " payload is null");
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {

    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {

    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {

    }
}
