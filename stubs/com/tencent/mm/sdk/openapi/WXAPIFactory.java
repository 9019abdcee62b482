// Stand-in for the WeChat SDK: makes the IWXAPI. There is no WeChat here: handleIntent answers
// from the BaseResp.EXTRA_* extras a test put in the intent, else "user cancelled" (unpaid).
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        // appId and checkSignature are ignored here, unlike the SDK.
        return new LocalApi(context);
    }

    private static final class LocalApi implements IWXAPI {

        private final Context context;

        LocalApi(Context context) {
            this.context = context;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            // Unlike the SDK, this opens the app's own wxapi activity rather than WeChat.
            String entry = req instanceof com.tencent.mm.sdk.modelpay.PayReq ? ".wxapi.WXPayEntryActivity" : ".wxapi.WXEntryActivity";
            Intent intent = new Intent().setClassName(context, context.getPackageName() + entry)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || handler == null) {
                return false;
            }
            // Any intent gives an answer here, by default a cancelled payment.
            BaseResp resp = new BaseResp(
                    intent.getIntExtra(BaseResp.EXTRA_TYPE, BaseResp.TYPE_PAY));
            resp.errCode = intent.getIntExtra(BaseResp.EXTRA_ERR_CODE,
                    BaseResp.ErrCode.ERR_USER_CANCEL);
            resp.errStr = intent.getStringExtra(BaseResp.EXTRA_ERR_STR);
            resp.transaction = intent.getStringExtra(BaseResp.EXTRA_TRANSACTION);
            resp.openId = intent.getStringExtra(BaseResp.EXTRA_OPEN_ID);
            handler.onResp(resp);
            return true;
        }
    }
}
