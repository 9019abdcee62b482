/*
 * Offers the three share targets in a dialog and reports the chosen one to the listener as a
 * 1-based number.
 */
package com.garvoza.client.zhuanche.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * Where to share the trip: 1 QQ, 2 WeChat moments, 3 a WeChat friend.
 */
public class ShareMenu {

    public interface OnShareItemClickListener {
        void onShareItemClick(int menuIndex);
    }

    private final Context context;
    /**
     * The listener is read when an item is tapped, so it can be set after show and can also be
     * left null.
     */
    private OnShareItemClickListener listener;

    public ShareMenu(Context context) {
        this.context = context;
    }

    public void setOnShareItemClickListener(OnShareItemClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        new AlertDialog.Builder(context).setItems(new String[]{"QQ好友", "微信朋友圈", "微信好友"},
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            // The dialog's index starts at 0, so adding 1 makes the first item
                            // (index 0) report 1 and the last item (index 2) report 3, as the menu
                            // numbers them.
                            listener.onShareItemClick(which + 1);
                        }
                    }
                }).show();
    }
}
