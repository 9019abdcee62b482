/*
 * Receives WeChat SDK responses through ShareHelper and closes once a response has been handled. A
 * successful response whose transaction is one of the two invite tags is posted on the default
 * EventBus as a plain string. A failed response is logged with its code, text and openId, and a
 * toast is shown.
 */
package com.dorralix.o2o.client.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.garvoza.client.lib.share.ResponseCallback;
import com.garvoza.client.lib.share.ShareHelper;
import com.garvoza.client.lib.util.LogUtil;
import com.garvoza.client.lib.widget.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity {

    /**
     * ShareHelper.handleIntent in onCreate feeds this callback. Every path through it ends by
     * finishing the activity, so the screen lives for a single response.
     */
    private ResponseCallback respCallback = new ResponseCallback() {
        @Override
        public void onResp(BaseResp baseResp) {
            if (baseResp.errCode != BaseResp.ErrCode.ERR_OK) {
                LogUtil.e("WXEntryActivity", "errCode = " + baseResp.errCode
                        + " ,errStr = " + baseResp.errStr
                        + " ,openId = " + baseResp.openId);
                ToastUtil.show(WXEntryActivity.this, "");
            } else {
                switch (baseResp.errCode) {
                    case BaseResp.ErrCode.ERR_OK:
                        handleTransaction(baseResp.transaction);
                        break;
                    default:
                        LogUtil.e("WXEntryActivity", "errCode = " + baseResp.errCode
                                + " ,errStr = " + baseResp.errStr
                                + " ,openId = " + baseResp.openId);
                        break;
                }
            }
            WXEntryActivity.this.finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShareHelper.handleIntent(this, this.getIntent(), respCallback);
    }

    private void handleTransaction(String transaction) {
        // Null or empty transaction tags are ignored without logging.
        if (TextUtils.isEmpty(transaction)) {
            return;
        }
        switch (transaction) {
            case "invite_from_moments":
            case "invite_from_wechat":
                // Both invite tags are posted unchanged, so subscribers receive a String event and
                // must match it against these same literals.
                EventBus.getDefault().post(transaction);
                break;
            default:
                LogUtil.d("WXEntryActivity", "transaction is " + transaction);
                break;
        }
    }
}
