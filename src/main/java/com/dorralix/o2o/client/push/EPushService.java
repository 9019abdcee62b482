package com.dorralix.o2o.client.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service the push SDK runs in; it holds no logic of its own.
 */
public class EPushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
