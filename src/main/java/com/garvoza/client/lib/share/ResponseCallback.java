/*
 * Receives a WeChat response; ShareHelper.handleIntent forwards each one it gets here.
 */
package com.garvoza.client.lib.share;

import com.tencent.mm.sdk.modelbase.BaseResp;

public interface ResponseCallback {
    void onResp(BaseResp baseResp);
}
