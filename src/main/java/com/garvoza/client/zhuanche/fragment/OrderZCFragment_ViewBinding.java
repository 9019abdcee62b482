/*
 * Fills OrderZCFragment's list, swipe-refresh and state-view fields from its inflated layout, and
 * clears those fields again when unbind is called.
 */
package com.garvoza.client.zhuanche.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvoza.client.lib.widget.MultiStateView;
import com.garvoza.client.lib.widget.more.MoreRecyclerView;
import com.garvoza.client.zhuanche.R;

public class OrderZCFragment_ViewBinding implements Unbinder {
  private OrderZCFragment target;

  public OrderZCFragment_ViewBinding(OrderZCFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not the
    // given class. The string names the field, so the error message points to the right place.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", MoreRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.stateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'stateView'", MultiStateView.class);
  }

  @Override
  public void unbind() {
    OrderZCFragment target = this.target;
    // A second unbind call fails here instead of passing without effect, because target is already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.stateView = null;
  }
}
