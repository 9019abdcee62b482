/*
 * Wires the running-order screen. The constructor finds each view by id in source and stores it in
 * the activity's fields. For six clickable views it also attaches listeners that call the
 * activity's handlers. Those views are kept here as well, so unbind can detach their listeners
 * after clearing the activity's fields; unbind works once only.
 */
package com.garvoza.client.zhuanche.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvoza.client.lib.mapapi.map.EMapView;
import com.garvoza.client.lib.widget.CircleImageView;
import com.garvoza.client.zhuanche.R;

public class ZCRunningActivity_ViewBinding implements Unbinder {
  private ZCRunningActivity target;

  /**
   * Clickable views are held apart from the activity's fields because three of them (service, call
   * driver, driver phone) have no field at all.
   */
  private View viewMore;

  private View viewCancelOrderLy;

  private View viewCancelOrderLy1;

  private View viewService;

  private View viewCallDriver;

  private View viewDriverPhone;

  public ZCRunningActivity_ViewBinding(final ZCRunningActivity target, View source) {
    this.target = target;

    // Reused for each clickable view before it is stored and given a listener.
    View view;
    // A missing id throws at once, and the quoted text names the field in the error.
    target.rootView = Utils.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mMapView, "field 'mMapView'", EMapView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextView.class);
    target.tvTo = Utils.findRequiredViewAsType(source, R.id.tv_to, "field 'tvTo'", TextView.class);
    target.driverHead = Utils.findRequiredViewAsType(source, R.id.driver_head, "field 'driverHead'", CircleImageView.class);
    target.tvDriverInfo = Utils.findRequiredViewAsType(source, R.id.tv_driver_info, "field 'tvDriverInfo'", TextView.class);
    target.carInfo = Utils.findRequiredViewAsType(source, R.id.car_info, "field 'carInfo'", TextView.class);
    target.diver_info_ly = Utils.findRequiredViewAsType(source, R.id.diver_info_ly, "field 'diver_info_ly'", LinearLayout.class);
    target.driverContainer = Utils.findRequiredView(source, R.id.driverContainer, "field 'driverContainer'");
    target.yuyueLayout = Utils.findRequiredViewAsType(source, R.id.yuyueLayout, "field 'yuyueLayout'", RelativeLayout.class);
    // The more button is both a field and a click target, so the same view goes to target.more and
    // to viewMore.
    view = Utils.findRequiredView(source, R.id.more, "field 'more' and method 'topMore'");
    target.more = view;
    viewMore = view;
    // The debouncing listener drops a click that follows another too closely, so a quick double
    // tap runs topMore once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.topMore();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_order_ly, "field 'cancel_order_ly' and method 'cancel_order'");
    // castView checks the type of the view already found, since it was first fetched untyped for
    // the listener.
    target.cancel_order_ly = Utils.castView(view, R.id.cancel_order_ly, "field 'cancel_order_ly'", LinearLayout.class);
    viewCancelOrderLy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel_order();
      }
    });
    target.order_status_hint = Utils.findRequiredViewAsType(source, R.id.order_status_hint, "field 'order_status_hint'", TextView.class);
    target.cancelOrdeView = Utils.findRequiredView(source, R.id.cancelOrdeView, "field 'cancelOrdeView'");
    view = Utils.findRequiredView(source, R.id.cancelOrderLy1, "field 'cancelOrderLy1' and method 'cancel_order1'");
    target.cancelOrderLy1 = Utils.castView(view, R.id.cancelOrderLy1, "field 'cancelOrderLy1'", LinearLayout.class);
    viewCancelOrderLy1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel_order1();
      }
    });
    // Listener only: the activity has no field for this view, so unbind clears only viewService.
    view = Utils.findRequiredView(source, R.id.tv_service, "method 'callService'");
    viewService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callService();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_call_driver, "method 'callDriver'");
    viewCallDriver = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callDriver();
      }
    });
    // This view calls callDriverPhone, while tv_call_driver above calls callDriver.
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
    ZCRunningActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing the fields lets the activity drop its view references after unbind.
    target.rootView = null;
    target.toolbar = null;
    target.mMapView = null;
    target.tvType = null;
    target.tvTime = null;
    target.tvStart = null;
    target.tvTo = null;
    target.driverHead = null;
    target.tvDriverInfo = null;
    target.carInfo = null;
    target.diver_info_ly = null;
    target.driverContainer = null;
    target.yuyueLayout = null;
    target.more = null;
    target.cancel_order_ly = null;
    target.order_status_hint = null;
    target.cancelOrdeView = null;
    target.cancelOrderLy1 = null;

    // Each listener captured target, so a view that kept its listener would keep the activity
    // reachable; detaching them breaks that link.
    viewMore.setOnClickListener(null);
    viewMore = null;
    viewCancelOrderLy.setOnClickListener(null);
    viewCancelOrderLy = null;
    viewCancelOrderLy1.setOnClickListener(null);
    viewCancelOrderLy1 = null;
    viewService.setOnClickListener(null);
    viewService = null;
    viewCallDriver.setOnClickListener(null);
    viewCallDriver = null;
    viewDriverPhone.setOnClickListener(null);
    viewDriverPhone = null;
  }
}
