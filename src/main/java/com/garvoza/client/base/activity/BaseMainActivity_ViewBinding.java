/*
 * Connects a BaseMainActivity instance to the views of its layout. The constructor looks up each
 * view by id, stores it in the matching field of the target and attaches click listeners that call
 * toMessage, toPersonalData and toEventCenter. The three clickable views are also kept in this
 * object so that unbind can detach their listeners. unbind may run only once; afterwards the
 * target's view fields are null and this object holds no view.
 */
package com.garvoza.client.base.activity;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvoza.client.base.R;
import com.garvoza.client.lib.mapapi.map.EMapView;
import com.garvoza.client.lib.widget.CircleImageView;
import com.garvoza.client.lib.widget.MarqueeTextView;
import com.garvoza.client.lib.widget.MultiStateView;

public class BaseMainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes a second unbind call fail.
   */
  private BaseMainActivity target;

  private View viewMessage;

  private View viewImvEvent;

  private View viewUserHead;

  /**
   * Each required lookup throws, naming the quoted field or method, when its id is missing from
   * the source view, so the layout must contain every one of these ids.
   */
  public BaseMainActivity_ViewBinding(final BaseMainActivity target, View source) {
    this.target = target;

    View view;
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", EMapView.class);
    target.centerPointer = Utils.findRequiredViewAsType(source, R.id.center_pointer, "field 'centerPointer'", ImageView.class);
    target.driverInfo = Utils.findRequiredViewAsType(source, R.id.driver_info, "field 'driverInfo'", MultiStateView.class);
    target.driverNumber = Utils.findRequiredViewAsType(source, R.id.info_number, "field 'driverNumber'", TextView.class);
    target.serviceTip = Utils.findRequiredViewAsType(source, R.id.service_here, "field 'serviceTip'", TextView.class);
    target.rootView = Utils.findRequiredView(source, R.id.activity_main, "field 'rootView'");
    // The message view is both a typed field and a click target. It is looked up once as a plain
    // View and then cast, and the same reference is kept for unbinding.
    view = Utils.findRequiredView(source, R.id.message, "field 'marqueeTextView' and method 'toMessage'");
    target.marqueeTextView = Utils.castView(view, R.id.message, "field 'marqueeTextView'", MarqueeTextView.class);
    viewMessage = view;
    // The debouncing listener ignores a click that follows another too closely, so a quick double
    // tap reaches toMessage once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMessage();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_head, "field 'userHead' and method 'toPersonalData'");
    target.userHead = Utils.castView(view, R.id.user_head, "field 'userHead'", CircleImageView.class);
    viewUserHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPersonalData();
      }
    });
    target.personalName = Utils.findRequiredViewAsType(source, R.id.personal_name, "field 'personalName'", TextView.class);
    target.userLevel = Utils.findRequiredViewAsType(source, R.id.user_level, "field 'userLevel'", TextView.class);
    target.btnUser = Utils.findRequiredViewAsType(source, R.id.btn_user, "field 'btnUser'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
    target.topTab = Utils.findRequiredViewAsType(source, R.id.top_tab, "field 'topTab'", TabLayout.class);
    target.locationLy = Utils.findRequiredViewAsType(source, R.id.location_ly, "field 'locationLy'", RelativeLayout.class);
    // This view is bound only for its click handler; no field of the target receives it.
    view = Utils.findRequiredView(source, R.id.imv_event, "method 'toEventCenter'");
    viewImvEvent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toEventCenter();
      }
    });
  }

  @Override
  public void unbind() {
    BaseMainActivity target = this.target;
    // Guards against a second unbind, since the fields and views below would already be cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.centerPointer = null;
    target.driverInfo = null;
    target.driverNumber = null;
    target.serviceTip = null;
    target.rootView = null;
    target.marqueeTextView = null;
    target.userHead = null;
    target.personalName = null;
    target.userLevel = null;
    target.btnUser = null;
    target.title = null;
    target.topTab = null;
    target.locationLy = null;

    // Listeners are removed before the references are dropped, so the views stop holding the
    // anonymous listeners that reference the target activity.
    viewMessage.setOnClickListener(null);
    viewMessage = null;
    viewUserHead.setOnClickListener(null);
    viewUserHead = null;
    viewImvEvent.setOnClickListener(null);
    viewImvEvent = null;
  }
}
