/*
 * ButterKnife binding for FreightVerifyActivity. The constructor fills eleven view fields of
 * target from source and sends debounced clicks on btn_create_order to target.create; unbind
 * clears both. The binding can be unbound only once, because a null target marks it as cleared.
 */
package com.garvoza.client.freight.activity;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvoza.client.freight.R;

public class FreightVerifyActivity_ViewBinding implements Unbinder {
    private FreightVerifyActivity target;

    /**
     * The create button, kept so that unbind can remove its listener; it has no field on the
     * target.
     */
    private View viewBtnCreateOrder;

    /**
     * Each id must exist in source; a missing view makes the lookup throw with the field name from
     * the description string.
     */
    public FreightVerifyActivity_ViewBinding(final FreightVerifyActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.rvWay = Utils.findRequiredViewAsType(source, R.id.rv_way, "field 'rvWay'", RecyclerView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvCaType = Utils.findRequiredViewAsType(source, R.id.tv_ca_type, "field 'tvCaType'", TextView.class);
        target.tvYuGuMoney = Utils.findRequiredViewAsType(source, R.id.tv_yu_gu_money, "field 'tvYuGuMoney'", TextView.class);
        target.tvMove = Utils.findRequiredViewAsType(source, R.id.tv_move, "field 'tvMove'", TextView.class);
        target.tvReceipt = Utils.findRequiredViewAsType(source, R.id.tv_receipt, "field 'tvReceipt'", TextView.class);
        // Uses the untyped lookup, so the view at this id is taken without a cast.
        target.returnMOneyView = Utils.findRequiredView(source, R.id.return_m_one_view, "field 'returnMOneyView'");
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_create_order, "method 'create'");
        viewBtnCreateOrder = view;
        // Debounced, so a rapid repeat tap on the button does not call create a second time while
        // the first tap is still being handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.create();
            }
        });
    }

    @Override
    public void unbind() {
        FreightVerifyActivity target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.rvWay = null;
        target.scrollView = null;
        target.tvTime = null;
        target.tvCaType = null;
        target.tvYuGuMoney = null;
        target.tvMove = null;
        target.tvReceipt = null;
        target.returnMOneyView = null;
        target.tvMoney = null;
        target.tvRemark = null;

        // The listener captures target, so removing it drops the button's reference to the
        // activity.
        viewBtnCreateOrder.setOnClickListener(null);
        viewBtnCreateOrder = null;
    }
}
