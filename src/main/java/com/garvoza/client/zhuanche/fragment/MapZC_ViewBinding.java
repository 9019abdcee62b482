/*
 * Binds MapZC's views and click handlers from an inflated layout, and later releases them. The
 * constructor looks up each required view by id, casts it where the field has a specific type, and
 * wraps each handler in a DebouncingOnClickListener so a quick double tap does not run a handler
 * twice. Every clickable view is also kept in a private field so unbind can remove its listener.
 * unbind works once; a second call throws IllegalStateException because target is already null.
 */
package com.garvoza.client.zhuanche.fragment;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvoza.client.base.view.transformer.TypeViewPager;
import com.garvoza.client.lib.widget.MultiStateView;
import com.garvoza.client.zhuanche.R;

public class MapZC_ViewBinding implements Unbinder {
  /**
   * Not null from construction until unbind; null means the bindings were already cleared.
   */
  private MapZC target;

  /**
   * This field and the ones below keep each clickable view, so unbind can detach listeners even
   * from views that have no field on the target.
   */
  private View viewRlTime;

  private View viewChangePassenger;

  private View viewOrderTime;

  private View viewCallPolice;

  private View viewOrderEnsure;

  private View viewToStart;

  private View viewToEnd;

  private View viewLocation;

  private View viewRlMore;

  private View viewCollectStart;

  private View viewCollectEnd;

  /**
   * All lookups run here, so a layout that lacks one of these ids fails as soon as binding happens
   * rather than on first use.
   */
  public MapZC_ViewBinding(final MapZC target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not under source, and the description string names the
    // field or method in that error.
    target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_out_set_place, "field 'tvStart'", TextView.class);
    target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_to_place, "field 'tvEnd'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", TabLayout.class);
    target.etNo = Utils.findRequiredViewAsType(source, R.id.et_no, "field 'etNo'", EditText.class);
    // One lookup serves two roles: rl_time is stored as viewTime and also wired to
    // firstChooseTime.
    view = Utils.findRequiredView(source, R.id.rl_time, "field 'viewTime' and method 'firstChooseTime'");
    target.viewTime = view;
    viewRlTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.firstChooseTime();
      }
    });
    target.viewNo = Utils.findRequiredView(source, R.id.rl_no, "field 'viewNo'");
    target.imvNo = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'imvNo'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'tvTime'", TextView.class);
    target.orderEnsureLy = Utils.findRequiredViewAsType(source, R.id.order_ensure_ly, "field 'orderEnsureLy'", LinearLayout.class);
    target.chooseAddressLy = Utils.findRequiredViewAsType(source, R.id.choose_address_ly, "field 'chooseAddressLy'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.order_time, "field 'orderTime' and method 'secondChooseTime'");
    // castView checks that the view found for order_time is a TextView and reports the field name
    // if it is not.
    target.orderTime = Utils.castView(view, R.id.order_time, "field 'orderTime'", TextView.class);
    viewOrderTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.secondChooseTime();
      }
    });
    // TypeViewPager is a project class, so the type check here is against that class and not a
    // plain ViewPager.
    target.vpCar = Utils.findRequiredViewAsType(source, R.id.vpCar, "field 'vpCar'", TypeViewPager.class);
    view = Utils.findRequiredView(source, R.id.change_passenger, "field 'change_passenger' and method 'toContacts'");
    target.change_passenger = Utils.castView(view, R.id.change_passenger, "field 'change_passenger'", TextView.class);
    viewChangePassenger = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toContacts();
      }
    });
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.total_money, "field 'tvTotal'", TextView.class);
    target.couponText = Utils.findRequiredViewAsType(source, R.id.coupon_txt, "field 'couponText'", TextView.class);
    target.priceState = Utils.findRequiredViewAsType(source, R.id.price_state, "field 'priceState'", MultiStateView.class);
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.carType = Utils.findRequiredViewAsType(source, R.id.car_type, "field 'carType'", TextView.class);
    target.timeLine = Utils.findRequiredView(source, R.id.time_line, "field 'timeLine'");
    // This view and the ones after it are bound only for clicks: the target gets no field, and
    // only the private field here keeps them for unbind.
    view = Utils.findRequiredView(source, R.id.call_the_police_ly, "method 'callPolice'");
    viewCallPolice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callPolice();
      }
    });
    view = Utils.findRequiredView(source, R.id.order_ensure, "method 'orderDown'");
    viewOrderEnsure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.orderDown();
      }
    });
    view = Utils.findRequiredView(source, R.id.to_start, "method 'choiceStart'");
    viewToStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choiceStart();
      }
    });
    view = Utils.findRequiredView(source, R.id.to_end, "method 'choiceEnd'");
    viewToEnd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choiceEnd();
      }
    });
    view = Utils.findRequiredView(source, R.id.imv_location, "method 'location'");
    viewLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.location();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_more, "method 'showMore'");
    viewRlMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMore();
      }
    });
    // The two collect rows, for the start and end places, route to separate handlers, toOutCollect
    // and toEndCollect.
    view = Utils.findRequiredView(source, R.id.rl_collect_out_set_place, "method 'toOutCollect'");
    viewCollectStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toOutCollect();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_collect_to_place, "method 'toEndCollect'");
    viewCollectEnd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toEndCollect();
      }
    });
  }

  /**
   * Target fields are cleared first, then listeners, and the order of the two groups does not
   * matter because they touch different objects.
   */
  @Override
  public void unbind() {
    // Target is copied to a local before the field is cleared, so the rest of the method can still
    // reach the fragment.
    MapZC target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's references to the views, so it does not keep them after unbinding.
    target.rootView = null;
    target.tvStart = null;
    target.tvEnd = null;
    target.mTabLayout = null;
    target.etNo = null;
    target.viewTime = null;
    target.viewNo = null;
    target.imvNo = null;
    target.tvTime = null;
    target.orderEnsureLy = null;
    target.chooseAddressLy = null;
    target.orderTime = null;
    target.vpCar = null;
    target.change_passenger = null;
    target.tvTotal = null;
    target.couponText = null;
    target.priceState = null;
    target.view1 = null;
    target.view2 = null;
    target.carType = null;
    target.timeLine = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which holds
    // the target; the field is then nulled.
    viewRlTime.setOnClickListener(null);
    viewRlTime = null;
    viewOrderTime.setOnClickListener(null);
    viewOrderTime = null;
    viewChangePassenger.setOnClickListener(null);
    viewChangePassenger = null;
    viewCallPolice.setOnClickListener(null);
    viewCallPolice = null;
    viewOrderEnsure.setOnClickListener(null);
    viewOrderEnsure = null;
    viewToStart.setOnClickListener(null);
    viewToStart = null;
    viewToEnd.setOnClickListener(null);
    viewToEnd = null;
    viewLocation.setOnClickListener(null);
    viewLocation = null;
    viewRlMore.setOnClickListener(null);
    viewRlMore = null;
    viewCollectStart.setOnClickListener(null);
    viewCollectStart = null;
    viewCollectEnd.setOnClickListener(null);
    viewCollectEnd = null;
  }
}
