/*
 * Binds OrderDJFragment's recycler, refresh layout and state view by id, each required, so a
 * layout missing one throws while binding; unbind clears them once and throws if called again.
 */
package com.garvoza.client.daijia.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvoza.client.lib.widget.MultiStateView;
import com.garvoza.client.lib.widget.more.MoreRecyclerView;
import com.garvoza.client.daijia.R;

public class OrderDJFragment_ViewBinding implements Unbinder {
  private OrderDJFragment target;

  public OrderDJFragment_ViewBinding(OrderDJFragment target, View source) {
    this.target = target;

    // Each view is looked up and cast to its field type in one step; a view of the wrong type also
    // throws.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", MoreRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.stateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'stateView'", MultiStateView.class);
  }

  @Override
  public void unbind() {
    OrderDJFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Set to null before the fields are cleared, so a repeat call trips the check above.
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.stateView = null;
  }
}
