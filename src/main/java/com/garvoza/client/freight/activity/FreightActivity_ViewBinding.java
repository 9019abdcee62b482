/*
 * ButterKnife binding for FreightActivity. The constructor fills fourteen view fields of target
 * from source and sets nine debounced click listeners, each of which calls one target method;
 * unbind nulls those fields and removes the listeners. Every clicked view is also kept in a field
 * of this binding, so unbind can reach it after the target's fields are cleared. coupon_text
 * serves as both a field and a click target, so it is looked up once and then cast. The binding
 * works once, and a second unbind throws.
 */
package com.garvoza.client.freight.activity;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvoza.client.freight.R;
import com.garvoza.client.lib.widget.MultiStateView;

public class FreightActivity_ViewBinding implements Unbinder {
    private FreightActivity target;

    /**
     * Views that carry click listeners, kept only for unbind; apart from coupon_text none of them
     * has a field on the target.
     */
    private View viewLook;
    private View viewChoiceTime;
    private View viewBtnLine;
    private View viewRlStart;
    private View viewRlEnd;
    private View viewIvAddWay;
    private View viewAddRemark;
    private View viewBtn;
    private View viewCouponText;

    /**
     * Every id is looked up in source; if the layout lacks one, the lookup throws with the field
     * or method named in its description string.
     */
    public FreightActivity_ViewBinding(final FreightActivity target, View source) {
        this.target = target;

        // Reused for each clicked view in turn, and copied into its own field before the next
        // lookup overwrites it.
        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.cbMove = Utils.findRequiredViewAsType(source, R.id.cb_move, "field 'cbMove'", CheckBox.class);
        target.cbReceipt = Utils.findRequiredViewAsType(source, R.id.cb_receipt, "field 'cbReceipt'", CheckBox.class);
        target.cbMoney = Utils.findRequiredViewAsType(source, R.id.cb_money, "field 'cbMoney'", CheckBox.class);
        target.tvEstimate = Utils.findRequiredViewAsType(source, R.id.tv_estimate, "field 'tvEstimate'", TextView.class);
        target.priceState = Utils.findRequiredViewAsType(source, R.id.state_price, "field 'priceState'", MultiStateView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
        target.rvWay = Utils.findRequiredViewAsType(source, R.id.rv_way, "field 'rvWay'", RecyclerView.class);
        target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", TextView.class);
        target.endPhone = Utils.findRequiredViewAsType(source, R.id.end_phone, "field 'endPhone'", TextView.class);
        target.startPhone = Utils.findRequiredViewAsType(source, R.id.start_phone, "field 'startPhone'", TextView.class);
        target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextView.class);
        // Found with the untyped lookup and then cast, because the same view is both a field and a
        // click target and is looked up only once.
        view = Utils.findRequiredView(source, R.id.coupon_text, "field 'couponText' and method 'choiceCoupon'");
        target.couponText = Utils.castView(view, R.id.coupon_text, "field 'couponText'", TextView.class);
        viewCouponText = view;
        // The debouncing listener drops a tap that comes too soon after one still being handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.choiceCoupon();
            }
        });
        // Views bound only to a method are found without a cast, because setOnClickListener is all
        // they need.
        view = Utils.findRequiredView(source, R.id.look, "method 'lookFee'");
        viewLook = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.lookFee();
            }
        });
        view = Utils.findRequiredView(source, R.id.choice_time, "method 'choiceTime'");
        viewChoiceTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.choiceTime();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_line, "method 'toLine'");
        viewBtnLine = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toLine();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_start, "method 'toStart'");
        viewRlStart = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toStart();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_end, "method 'toEnd'");
        viewRlEnd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toEnd();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_add_way, "method 'addOneWay'");
        viewIvAddWay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addOneWay();
            }
        });
        view = Utils.findRequiredView(source, R.id.add_remark, "method 'toMark'");
        viewAddRemark = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toMark();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn, "method 'toNext'");
        viewBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toNext();
            }
        });
    }

    @Override
    public void unbind() {
        // target is read into a local and the field is cleared first, so a later call finds null
        // and throws.
        FreightActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the fields that the constructor set are nulled; the activity's other state is left
        // alone.
        target.toolbar = null;
        target.cbMove = null;
        target.cbReceipt = null;
        target.cbMoney = null;
        target.tvEstimate = null;
        target.priceState = null;
        target.tvTime = null;
        target.scrollView = null;
        target.rvWay = null;
        target.tvEnd = null;
        target.endPhone = null;
        target.startPhone = null;
        target.tvStart = null;
        target.couponText = null;

        // Each listener captures target, so removing it drops the view's reference to the
        // activity.
        viewLook.setOnClickListener(null);
        viewLook = null;
        viewChoiceTime.setOnClickListener(null);
        viewChoiceTime = null;
        viewBtnLine.setOnClickListener(null);
        viewBtnLine = null;
        viewRlStart.setOnClickListener(null);
        viewRlStart = null;
        viewRlEnd.setOnClickListener(null);
        viewRlEnd = null;
        viewIvAddWay.setOnClickListener(null);
        viewIvAddWay = null;
        viewAddRemark.setOnClickListener(null);
        viewAddRemark = null;
        viewBtn.setOnClickListener(null);
        viewBtn = null;
        // couponText was bound first but is released last; the order does not matter, since each
        // view is handled separately.
        viewCouponText.setOnClickListener(null);
        viewCouponText = null;
    }
}
