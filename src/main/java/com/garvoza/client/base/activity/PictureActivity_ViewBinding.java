/*
 * Binds PictureActivity's view pager from the layout and clears it on unbind, which can run only
 * once.
 */
package com.garvoza.client.base.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvoza.client.base.R;
import com.garvoza.client.lib.widget.photoview.HackyViewPager;

public class PictureActivity_ViewBinding implements Unbinder {
  private PictureActivity target;

  public PictureActivity_ViewBinding(PictureActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the quoted field, when the layout has no view with id
    // viewPager or that view is not a HackyViewPager.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", HackyViewPager.class);
  }

  @Override
  public void unbind() {
    PictureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
