/*
 * Builds and shows an AlertDialog for choosing a payment method. The Builder collects the amount,
 * which of six payment rows are visible, and a listener, and build() passes it to the private
 * constructor. The constructor inflates the layout and applies those settings. Pressing the pay
 * button closes the dialog and reports the checked radio button as a numeric pay type from 1 to 6;
 * show and dismiss only toggle visibility of the one dialog created per build.
 */
package com.garvoza.client.base.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garvoza.client.base.R;
import com.garvoza.client.lib.util.DateUtils;

/**
 * 支付弹框
 */
public class PayDialog implements View.OnClickListener {
    private AlertDialog dialog;
    private RadioGroup payTypeGroup;
    private OnPayTypeListener listener;

    @SuppressLint("InflateParams")
    private PayDialog(Context context, Builder builder) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_pay, null);
        dialog = new AlertDialog.Builder(context, R.style.CommonDialog)
                .setView(view)
                .create();

        // With a null builder the dialog still exists, but no amount, visibility or listener is
        // applied, and payTypeGroup stays null, so a click only dismisses.
        if (builder == null) {
            return;
        }
        listener = builder.listener;
        dialog.setCanceledOnTouchOutside(builder.canceledOnTouchOutside);

        TextView payMoney = (TextView) view.findViewById(R.id.pay_money);
        payMoney.setText(DateUtils.format(builder.amount, "0.00"));
        payTypeGroup = (RadioGroup) view.findViewById(R.id.rg_pay);
        view.findViewById(R.id.pay_now).setOnClickListener(this);

        View wxPay = view.findViewById(R.id.wx_pay);
        View alipayPay = view.findViewById(R.id.alipay_pay);
        View paySign = view.findViewById(R.id.pay_sign);
        View balancePay = view.findViewById(R.id.balance_pay);
        View unionPay = view.findViewById(R.id.union_pay);
        View bestPay = view.findViewById(R.id.best_pay);

        // Every row starts hidden because the Builder flags default to false, so callers enable
        // each method they want offered.
        setItemVisible(wxPay, builder.wxPayVisible);
        setItemVisible(alipayPay, builder.alipayVisible);
        setItemVisible(paySign, builder.signPayVisible);
        setItemVisible(balancePay, builder.balancePayVisible);
        setItemVisible(unionPay, builder.unionPayVisible);
        setItemVisible(bestPay, builder.bestPayVisible);
    }

    /**
     * The null check keeps construction working when the layout lacks one of the rows.
     */
    private void setItemVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The isShowing checks make repeated show or dismiss calls harmless no-ops.
     */
    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 1 微信支付 2 支付宝支付 3 签单支付 4 余额支付 5 银联支付 6 翼支付
     */
    @Override
    public void onClick(View view) {
        // Dismissing first closes the dialog even when no row is checked or no listener was set.
        dismiss();
        if (payTypeGroup == null || listener == null) {
            return;
        }
        // When nothing is checked, getCheckedRadioButtonId returns -1, which matches no branch, so
        // the listener is not called.
        int checkId = payTypeGroup.getCheckedRadioButtonId();
        // Codes follow the list in the method comment, not the branch order. Balance is tested
        // before signed payment but reports 4, and signed payment reports 3.
        if (checkId == R.id.wx_pay) {
            listener.onPayTypeSelected(1);
        } else if (checkId == R.id.alipay_pay) {
            listener.onPayTypeSelected(2);
        } else if (checkId == R.id.balance_pay) {
            listener.onPayTypeSelected(4);
        } else if (checkId == R.id.pay_sign) {
            listener.onPayTypeSelected(3);
        } else if (checkId == R.id.union_pay) {
            listener.onPayTypeSelected(5);
        } else if (checkId == R.id.best_pay) {
            listener.onPayTypeSelected(6);
        }
    }

    /**
     * Collects settings for one dialog; canceledOnTouchOutside defaults to true, the amount to 0
     * and every row flag to false.
     */
    public static class Builder {
        private Context context;
        private double amount;
        private boolean canceledOnTouchOutside = true;
        private boolean wxPayVisible;
        private boolean alipayVisible;
        private boolean signPayVisible;
        private boolean balancePayVisible;
        private boolean unionPayVisible;
        private boolean bestPayVisible;
        private OnPayTypeListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setAmount(double amount) {
            this.amount = amount;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setWxPayVisible(boolean wxPayVisible) {
            this.wxPayVisible = wxPayVisible;
            return this;
        }

        public Builder setAlipayVisible(boolean alipayVisible) {
            this.alipayVisible = alipayVisible;
            return this;
        }

        public Builder setSignPayVisible(boolean signPayVisible) {
            this.signPayVisible = signPayVisible;
            return this;
        }

        public Builder setBalancePayVisible(boolean balancePayVisible) {
            this.balancePayVisible = balancePayVisible;
            return this;
        }

        public Builder setUnionPayVisible(boolean unionPayVisible) {
            this.unionPayVisible = unionPayVisible;
            return this;
        }

        public Builder setBestPayVisible(boolean bestPayVisible) {
            this.bestPayVisible = bestPayVisible;
            return this;
        }

        public Builder setListener(OnPayTypeListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Each call creates a new dialog. The Builder is read only during construction, so later
         * setter calls do not change a dialog already built.
         */
        public PayDialog build() {
            return new PayDialog(context, this);
        }
    }

    /**
     * Receives the pay type code 1 to 6 chosen in onClick.
     */
    public interface OnPayTypeListener {
        void onPayTypeSelected(int payType);
    }
}
