package com.garvoza.client.lib.share;

import android.app.Activity;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Sharing through WeChat: its answers come back to WXEntryActivity.
 */
public class ShareHelper {

    /** Hands WeChat's answer in the intent to the callback. */
    public static void handleIntent(Activity activity, Intent intent, final ResponseCallback callback) {
        WXAPIFactory.createWXAPI(activity, "").handleIntent(intent, new IWXAPIEventHandler() {
            @Override
            public void onReq(BaseReq baseReq) {
            }

            @Override
            public void onResp(BaseResp baseResp) {
                callback.onResp(baseResp);
            }
        });
    }
}
