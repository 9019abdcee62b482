package com.garvoza.client.base.receiver;

import android.content.Intent;

import com.garvoza.client.lib.http.GsonUtil;

/**
 * A push's kind, which tells the service it is for, and the order it is about.
 */
public class PushMessage {
    public String type;
    /** A NEW_NOTICE's text. */
    public String content;
    /** A BLACK_LIST's word: the member is now on the black list, or off it. */
    public boolean inBlackList;
    public long orderId;

    /** The push that the broadcast carries; null when it is unreadable. */
    public static PushMessage of(Intent intent) {
        return GsonUtil.parseJson(intent.getStringExtra("push_message"), PushMessage.class);
    }

    /** The order of the push that the broadcast carries; 0 when it names none. */
    public static long orderId(Intent intent) {
        PushMessage push = of(intent);
        return push == null ? 0 : push.orderId;
    }
}
