/*
 * Resolves a list of string resources into titles once, then shows them as a dialog list and
 * reports the chosen title and its index to a callback.
 */
package com.garvoza.client.zhuanche.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * The list of every service tab ("more"); choosing one reports its title and position.
 */
public class TabManager {

    public interface TabCallback {
        void onTabChosen(String title, int position);
    }

    private final Context context;
    private final String[] titles;
    private TabCallback callback;

    /**
     * Titles keep the order of resIds, and with no ids the dialog list is empty.
     */
    public TabManager(Context context, int... resIds) {
        this.context = context;
        titles = new String[resIds.length];
        for (int i = 0; i < resIds.length; i++) {
            // Strings are resolved here, once, so a language change after construction does not
            // reach this menu.
            titles[i] = context.getString(resIds[i]);
        }
    }

    public void setCallback(TabCallback callback) {
        this.callback = callback;
    }

    public void show() {
        new AlertDialog.Builder(context).setItems(titles, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    // which indexes titles directly. For example, TabManager(ctx, a, b, c) with b
                    // tapped reports b's text and position 1.
                    callback.onTabChosen(titles[which], which);
                }
            }
        }).show();
    }
}
