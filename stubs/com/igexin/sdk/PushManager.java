// Stand-in for the Getui push SDK: keeps the registered GTIntentService, gives it a client id
// made once per install, and hands it the payloads the stand-in server pushes via deliver().
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.igexin.sdk.message.GTTransmitMessage;

import java.util.UUID;

public class PushManager {

    private static final String TAG = "PushManager";
    private static final String PREFS = "getui_stub";
    private static final String KEY_CLIENT_ID = "client_id";
    private static final PushManager INSTANCE = new PushManager();

    private Context context;
    private GTIntentService service;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Records the context; the push service class plays no part here. */
    public synchronized void initialize(Context context, Class<?> serviceClass) {
        this.context = context.getApplicationContext();
    }

    /** Creates the receiver service and hands it this install's client id. */
    public void registerPushIntentService(Context context,
            Class<? extends GTIntentService> serviceClass) {
        final Context app = context.getApplicationContext();
        final GTIntentService created;
        try {
            created = serviceClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            Log.w(TAG, "Cannot create " + serviceClass.getName(), e);
            return;
        }
        created.attach(app);
        synchronized (this) {
            this.context = app;
            this.service = created;
        }
        final String clientId = clientId(app);
        runOnMain(new Runnable() {
            @Override
            public void run() {
                created.onReceiveClientId(app, clientId);
            }
        });
    }

    /**
     * Pushes a pass-through payload to the registered service's onReceiveMessageData, on the
     * main thread. Returns false when no service is registered.
     */
    public boolean deliver(byte[] payload) {
        final GTIntentService target;
        final Context app;
        synchronized (this) {
            target = service;
            app = context;
        }
        if (target == null) {
            Log.w(TAG, "No push service registered; payload dropped");
            return false;
        }
        final GTTransmitMessage msg = new GTTransmitMessage(payload);
        runOnMain(new Runnable() {
            @Override
            public void run() {
                target.onReceiveMessageData(app, msg);
            }
        });
        return true;
    }

    private static String clientId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_CLIENT_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_CLIENT_ID, id).apply();
        }
        return id;
    }

    /** Runs now when on the main thread, else posts to it. */
    private static void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
}
