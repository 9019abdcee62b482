/*
 * Decides which promotion to pop up on a service tab and builds the popup. start() walks the
 * events in list order, skips those already recorded in the preferences for this service, records
 * the first new one and shows it. show() builds the dialog on its own and can be called without
 * the walk.
 */
package com.garvoza.client.base.util;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garvoza.client.base.R;
import com.garvoza.client.base.entry.Event;
import com.garvoza.client.lib.app.App;

import java.util.List;

/**
 * Pops up a service tab's promotions: each start() pops up the first event that this service has
 * not shown before (remembered in the preferences), whose 查看详情 opens its page.
 */
public class EventRequest {

    private final Fragment fragment;
    private final String service;
    private final List<Event> events;

    public EventRequest(Fragment fragment, String service, List<Event> events) {
        this.fragment = fragment;
        this.service = service;
        this.events = events;
    }

    public void start() {
        // With no events, or with the fragment detached so it has no activity, nothing is shown
        // and nothing is marked.
        if (events == null || fragment.getActivity() == null) {
            return;
        }
        for (Event event : events) {
            // The key joins service and event id, so the same event given to two services can pop
            // up once in each.
            String key = "event shown " + service + " " + event.id;
            if (App.getPreferences().getBoolean(key, false)) {
                continue;
            }
            // The event is marked before the dialog appears, so closing it any way still counts as
            // shown.
            App.getEditor().putBoolean(key, true).apply();
            show(fragment.getActivity(), event);
            // At most one popup per start(). For example, with ids 7 and 9 where 7 was shown
            // before, 9 pops up now and a later start() shows nothing.
            return;
        }
    }

    /** Pops up the event, whose 查看详情 opens its page. */
    public static void show(Context context, final Event event) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(event.title)
                .setMessage(event.content)
                .setNegativeButton(R.string.base_event_close, null);
        // The detail button appears only when the event has a url. The close button is always
        // there.
        if (!TextUtils.isEmpty(event.url)) {
            builder.setPositiveButton(R.string.base_event_detail, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // These extra names must match the ones WebActivity reads.
                    ARouter.getInstance().build("/base/WebActivity")
                            .withString("this is web title", event.title)
                            .withString("this is web url", event.url)
                            .navigation();
                }
            });
        }
        builder.show();
    }
}
