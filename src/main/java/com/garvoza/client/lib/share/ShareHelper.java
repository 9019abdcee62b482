package com.garvoza.client.lib.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

/**
 * Sharing a web page with a QQ friend, a WeChat friend or on WeChat moments. WeChat's answers come
 * back to WXEntryActivity, QQ's to the callback. The apps' ids are hidden strings, left blank.
 */
public class ShareHelper {

    /** What to share: a page's title, text and address. */
    public static class ShareParams {
        String title;
        String text;
        String url;

        public ShareParams setTitle(String title) {
            this.title = title;
            return this;
        }

        public ShareParams setText(String text) {
            this.text = text;
            return this;
        }

        public ShareParams setUrl(String url) {
            this.url = url;
            return this;
        }
    }

    private final Activity activity;
    private ShareCallback callback;

    public ShareHelper(Activity activity) {
        this.activity = activity;
    }

    public void setCallback(ShareCallback callback) {
        this.callback = callback;
    }

    /** Shares with a QQ friend. */
    public void share(Activity activity, ShareParams params) {
        Bundle bundle = new Bundle();
        bundle.putString("title", params.title);
        bundle.putString("summary", params.text);
        bundle.putString("targetUrl", params.url);
        Tencent.createInstance("", activity).shareToQQ(activity, bundle, callback);
    }

    /** Shares with a WeChat friend. */
    public void share(Context context, ShareParams params) {
        sendToWeChat(context, params, SendMessageToWX.Req.WXSceneSession);
    }

    /** Shares on WeChat moments. */
    public void shareToTimeline(ShareParams params) {
        sendToWeChat(activity, params, SendMessageToWX.Req.WXSceneTimeline);
    }

    private static void sendToWeChat(Context context, ShareParams params, int scene) {
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = params.url;
        WXMediaMessage message = new WXMediaMessage(page);
        message.title = params.title;
        message.description = params.text;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = message;
        req.scene = scene;
        WXAPIFactory.createWXAPI(context, "").sendReq(req);
    }

    /** Hands QQ's answer in an activity result to the callback. */
    public static void onActivityResult(int requestCode, int resultCode, Intent data, ShareCallback callback) {
        Tencent.onActivityResultData(requestCode, resultCode, data, callback);
    }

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
