/*
 * Wraps the support AlertDialog behind a builder whose button setters take a resource id or text
 * plus a no-argument listener. Every button listener is wrapped so the dialog is dismissed first
 * and the listener, if set, runs afterwards. build creates the dialog, and the resulting object
 * only adjusts whether it can be cancelled and shows it.
 */
package com.garvoza.client.lib.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * An alert with a title, a message and up to two buttons.
 */
public class AlertDialogs {

    private final AlertDialog dialog;

    /**
     * Private, so instances come only from Builder.build.
     */
    private AlertDialogs(AlertDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Acts on the dialog that is already built, so it can be called between build and show.
     */
    public AlertDialogs setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public interface OnDialogButtonListener {
        void onClick();
    }

    public static class Builder {

        /**
         * Kept to resolve button resource ids into strings before they reach the wrapped builder.
         */
        private final Context context;
        private final AlertDialog.Builder builder;

        public Builder(Context context) {
            this.context = context;
            builder = new AlertDialog.Builder(context);
        }

        public Builder setTitle(int resId) {
            builder.setTitle(resId);
            return this;
        }

        public Builder setMessage(int resId) {
            builder.setMessage(resId);
            return this;
        }

        public Builder setMessage(String message) {
            builder.setMessage(message);
            return this;
        }

        public Builder setPositiveButton(int resId, OnDialogButtonListener listener) {
            // Resolving the id here lets both overloads share one wrapping path.
            return setPositiveButton(context.getString(resId), listener);
        }

        public Builder setPositiveButton(String text, OnDialogButtonListener listener) {
            builder.setPositiveButton(text, wrap(listener));
            return this;
        }

        public Builder setNegativeButton(int resId, OnDialogButtonListener listener) {
            return setNegativeButton(context.getString(resId), listener);
        }

        public Builder setNegativeButton(String text, OnDialogButtonListener listener) {
            builder.setNegativeButton(text, wrap(listener));
            return this;
        }

        /**
         * Each call creates a new dialog from the builder's current settings.
         */
        public AlertDialogs build() {
            return new AlertDialogs(builder.create());
        }

        private DialogInterface.OnClickListener wrap(final OnDialogButtonListener listener) {
            return new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Dismissing before calling the listener means the dialog is already closing
                    // when the listener runs. A null listener only closes the dialog.
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onClick();
                    }
                }
            };
        }
    }
}
