/*
 * Shows a single decimal input in a dialog that closes only through its confirm button, and passes
 * the parsed amount to the listener.
 */
package com.garvoza.client.freight.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

/**
 * Asks for the amount the driver collects from the receiver (代收货款); an empty amount is 0.
 */
public class PriceInputDialog {

    public interface OnPriceConfirmListener {
        void onConfirm(double price);
    }

    private final Context context;
    private OnPriceConfirmListener listener;

    public PriceInputDialog(Context context) {
        this.context = context;
    }

    public void setListener(OnPriceConfirmListener listener) {
        this.listener = listener;
    }

    public void show() {
        final EditText input = new EditText(context);
        // A fixed id lets the framework save and restore the typed text with the dialog's state.
        input.setId(android.R.id.edit);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        input.setHint("代收金额(元)");
        new AlertDialog.Builder(context).setTitle("代收货款").setView(input).setCancelable(false)
                .setPositiveButton("确定", (dialog, which) -> {
                    String text = input.getText().toString();
                    // Blank input reports 0, so "" gives 0.0 while "12.5" gives 12.5.
                    listener.onConfirm(TextUtils.isEmpty(text) ? 0 : Double.parseDouble(text));
                }).show();
    }
}
