/*
 * Wraps a single AlertDialog, built at construction, that shows the weight-fee rule text; show and
 * dismiss just forward to it.
 */
package com.garvoza.client.paotui.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.garvoza.client.paotui.R;

/**
 * How an errand's weight fee is charged, as the server words it.
 */
public class WeightFeeDialog {

    private final AlertDialog dialog;

    public WeightFeeDialog(Context context, String weightPriceContent) {
        // The OK button has no listener, so tapping it only dismisses the dialog.
        dialog = new AlertDialog.Builder(context).setTitle(R.string.pt_weight_rule)
                .setMessage(weightPriceContent).setPositiveButton(R.string.yes, null).create();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
