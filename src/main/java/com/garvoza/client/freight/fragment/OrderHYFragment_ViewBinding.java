/*
 * Fills OrderHYFragment's state view, list and pull-to-refresh layout from the inflated view, and
 * fails at bind time if any of the three ids is missing. unbind clears those fields again.
 */
package com.garvoza.client.freight.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvoza.client.freight.R;
import com.garvoza.client.lib.widget.MultiStateView;
import com.garvoza.client.lib.widget.more.MoreRecyclerView;

public class OrderHYFragment_ViewBinding implements Unbinder {
    private OrderHYFragment target;

    public OrderHYFragment_ViewBinding(final OrderHYFragment target, View source) {
        this.target = target;

        target.stateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'stateView'", MultiStateView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", MoreRecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        OrderHYFragment target = this.target;
        // The target is nulled on the first unbind, so a second call throws instead of doing
        // nothing, and the binding no longer holds the fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.stateView = null;
        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
