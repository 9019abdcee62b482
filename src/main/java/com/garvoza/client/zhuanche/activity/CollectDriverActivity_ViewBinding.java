/*
 * Looks up the collected-drivers screen's list, toolbar and state view in the given root and
 * stores them in the activity's fields. Construction fails if any id is missing or has another
 * type. unbind nulls the fields again.
 */
package com.garvoza.client.zhuanche.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvoza.client.lib.widget.MultiStateView;
import com.garvoza.client.zhuanche.R;

public class CollectDriverActivity_ViewBinding implements Unbinder {
  private CollectDriverActivity target;

  public CollectDriverActivity_ViewBinding(CollectDriverActivity target, View source) {
    this.target = target;

    target.rvCollect = Utils.findRequiredViewAsType(source, R.id.rv_collect, "field 'rvCollect'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.stateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'stateView'", MultiStateView.class);
  }

  @Override
  public void unbind() {
    CollectDriverActivity target = this.target;
    // A second unbind throws, since the first already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCollect = null;
    target.toolbar = null;
    target.stateView = null;
  }
}
