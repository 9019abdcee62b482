// Stand-in for the WeChat SDK: the app's handle on WeChat (made by WXAPIFactory).
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {
    boolean registerApp(String appId);

    /** Reports the answer in the intent to handler.onResp, at once. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
