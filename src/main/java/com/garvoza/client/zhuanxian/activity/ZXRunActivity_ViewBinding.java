/*
 * Connects ZXRunActivity to its layout. The constructor looks up each view by id, assigns it to
 * the activity's fields and attaches click listeners that call the matching handler methods;
 * unbind undoes all of it. The clickable views are also kept in this object's own fields, because
 * some of them have no field on the activity and unbind needs them to remove the listeners. unbind
 * may run only once per binding.
 */
package com.garvoza.client.zhuanxian.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvoza.client.lib.mapapi.map.EMapView;
import com.garvoza.client.lib.widget.CircleImageView;
import com.garvoza.client.zhuanxian.R;

public class ZXRunActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as released.
   */
  private ZXRunActivity target;

  private View viewCancelOrderLy;

  private View viewCancelOrderLy1;

  private View viewCallServiceLy;

  private View viewCallDriverLy;

  private View viewDriverPhone;

  public ZXRunActivity_ViewBinding(final ZXRunActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws, naming the field or method, if the id is missing from the
    // layout, so binding fails as soon as any of these views is absent.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rootView = Utils.findRequiredView(source, R.id.activity_running, "field 'rootView'");
    target.driverContainer = Utils.findRequiredView(source, R.id.driver_container, "field 'driverContainer'");
    target.driverHead = Utils.findRequiredViewAsType(source, R.id.driver_head, "field 'driverHead'", CircleImageView.class);
    target.tvDriverInfo = Utils.findRequiredViewAsType(source, R.id.driver_info, "field 'tvDriverInfo'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start_place, "field 'tvStart'", TextView.class);
    target.tvTo = Utils.findRequiredViewAsType(source, R.id.tv_to_place, "field 'tvTo'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", EMapView.class);
    target.more = Utils.findRequiredView(source, R.id.toolbar_more, "field 'more'");
    target.tvCarInfo = Utils.findRequiredViewAsType(source, R.id.car_info, "field 'tvCarInfo'", TextView.class);
    // This view is both a field and a click source, so it is looked up once, cast to LinearLayout
    // for the field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.cancel_order_ly, "field 'cancel_order_ly' and method 'cancel_order'");
    target.cancel_order_ly = Utils.castView(view, R.id.cancel_order_ly, "field 'cancel_order_ly'", LinearLayout.class);
    viewCancelOrderLy = view;
    // The debouncing listener ignores further clicks that arrive in quick succession, so a double
    // tap opens the cancel screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel_order();
      }
    });
    target.cancelOrdeView = Utils.findRequiredView(source, R.id.cancel_order_view, "field 'cancelOrdeView'");
    view = Utils.findRequiredView(source, R.id.cancel_order_ly1, "field 'cancelOrderLy1' and method 'cancel_order1'");
    target.cancelOrderLy1 = Utils.castView(view, R.id.cancel_order_ly1, "field 'cancelOrderLy1'", LinearLayout.class);
    viewCancelOrderLy1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel_order1();
      }
    });
    target.diver_info_ly = Utils.findRequiredViewAsType(source, R.id.diver_info_ly, "field 'diver_info_ly'", LinearLayout.class);
    target.order_status_hint = Utils.findRequiredViewAsType(source, R.id.order_status_hint, "field 'order_status_hint'", TextView.class);
    // call_service_ly, call_driver_ly and driver_phone are only click targets, with no activity
    // field to assign.
    view = Utils.findRequiredView(source, R.id.call_service_ly, "method 'callService'");
    viewCallServiceLy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callService();
      }
    });
    view = Utils.findRequiredView(source, R.id.call_driver_ly, "method 'callDriver'");
    viewCallDriverLy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callDriver();
      }
    });
    view = Utils.findRequiredView(source, R.id.driver_phone, "method 'callDriverPhone'");
    viewDriverPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callDriverPhone();
      }
    });
  }

  @Override
  public void unbind() {
    ZXRunActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The views are cleared on the activity so it no longer holds them after unbinding.
    target.toolbar = null;
    target.rootView = null;
    target.driverContainer = null;
    target.driverHead = null;
    target.tvDriverInfo = null;
    target.tvTime = null;
    target.tvStart = null;
    target.tvTo = null;
    target.tvType = null;
    target.mMapView = null;
    target.more = null;
    target.tvCarInfo = null;
    target.cancel_order_ly = null;
    target.cancelOrdeView = null;
    target.cancelOrderLy1 = null;
    target.diver_info_ly = null;
    target.order_status_hint = null;

    // The listeners are removed as well, because each anonymous listener keeps a reference to the
    // activity.
    viewCancelOrderLy.setOnClickListener(null);
    viewCancelOrderLy = null;
    viewCancelOrderLy1.setOnClickListener(null);
    viewCancelOrderLy1 = null;
    viewCallServiceLy.setOnClickListener(null);
    viewCallServiceLy = null;
    viewCallDriverLy.setOnClickListener(null);
    viewCallDriverLy = null;
    viewDriverPhone.setOnClickListener(null);
    viewDriverPhone = null;
  }
}
