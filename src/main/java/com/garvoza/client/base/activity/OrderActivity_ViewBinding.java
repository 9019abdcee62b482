/*
 * Binds OrderActivity's four view fields from the inflated layout and clears them again. The
 * constructor looks up each id in source and casts the view to the field's type; the quoted field
 * name labels the error when a view is missing or has the wrong type.
 */
package com.garvoza.client.base.activity;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvoza.client.base.R;

public class OrderActivity_ViewBinding implements Unbinder {
  private OrderActivity target;

  public OrderActivity_ViewBinding(OrderActivity target, View source) {
    this.target = target;

    target.topTab = Utils.findRequiredViewAsType(source, R.id.top_tab, "field 'topTab'", TabLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.right_text = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'right_text'", TextView.class);
    target.allTypeImg = Utils.findRequiredViewAsType(source, R.id.all_type_img, "field 'allTypeImg'", ImageView.class);
  }

  /**
   * Releases the views by nulling the fields. target is cleared first, so a second call throws
   * IllegalStateException.
   */
  @Override
  public void unbind() {
    OrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTab = null;
    target.toolbar = null;
    target.right_text = null;
    target.allTypeImg = null;
  }
}
