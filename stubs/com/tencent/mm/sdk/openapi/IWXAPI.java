// Stand-in for the WeChat SDK: the app's handle on WeChat (made by WXAPIFactory).
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    /** Reports the answer in the intent to handler.onResp, at once. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

    /**
     * Hands the request to WeChat, which answers through the app's wxapi entry activity. No
     * WeChat is here, so the answer is always "user cancelled" (unpaid).
     */
    boolean sendReq(BaseReq req);
}
