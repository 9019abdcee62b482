package com.garvoza.client.lib.share;

import com.tencent.tauth.IUiListener;

/**
 * The answer to a QQ share: done or failed; a cancelled share is ignored.
 */
public abstract class ShareCallback implements IUiListener {

    @Override
    public void onCancel() {
    }
}
