/*
 * Subscribes to the newest-version stream as soon as the helper is built and compares each emitted
 * version code with the installed one. A higher code shows a dialog naming the new version, and
 * tapping its button calls onNext. A null info, an equal or lower code, or an error from the
 * stream calls onNoVersion.
 */
package com.garvoza.client.lib.update;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.garvoza.client.lib.widget.dialog.AlertDialogs;

import rx.Observable;
import rx.Subscriber;

/**
 * Compares the newest version with the installed one: a newer one is announced, and either way
 * (a failed request too) the listener is told so the caller goes on.
 */
public class UpdateHelper {

    public interface OnNextListener {
        /** A newer version was announced. */
        void onNext();

        /** No newer version. */
        void onNoVersion();
    }

    public static class UpdateInfo {
        public int versionCode;
        public String versionName;
    }

    public UpdateHelper(final Activity activity, Observable<UpdateInfo> newest, final OnNextListener listener) {
        newest.subscribe(new Subscriber<UpdateInfo>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                listener.onNoVersion();
            }

            @Override
            public void onNext(UpdateInfo info) {
                // A package that cannot be found counts as version 0. With installed code 11, a
                // remote code of 12 shows the dialog, while 11 or 10 goes straight to onNoVersion.
                if (info == null || info.versionCode <= installedVersion(activity)) {
                    listener.onNoVersion();
                    return;
                }
                new AlertDialogs.Builder(activity)
                        .setMessage("发现新版本 " + info.versionName)
                        .setPositiveButton("知道了", new AlertDialogs.OnDialogButtonListener() {
                            @Override
                            public void onClick() {
                                // The listener hears onNext only through this button, after the
                                // dialog has dismissed itself.
                                listener.onNext();
                            }
                        })
                        .build()
                        .show();
            }
        });
    }

    public static int installedVersion(Activity activity) {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
