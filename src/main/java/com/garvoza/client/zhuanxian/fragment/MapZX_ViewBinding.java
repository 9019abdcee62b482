/*
 * Binds MapZX's view fields to views looked up by id in the inflated layout, and gives the start
 * city, end city, swap icon and time row debounced click listeners that call the fragment's click
 * methods. The four clickable views are kept so that unbind can detach their listeners after
 * clearing the fragment's fields.
 */
package com.garvoza.client.zhuanxian.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvoza.client.lib.widget.MultiStateView;
import com.garvoza.client.lib.widget.more.MoreRecyclerView;
import com.garvoza.client.zhuanxian.R;

public class MapZX_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private MapZX target;

  private View startCityView;
  private View endCityView;
  private View changeView;
  private View timeView;

  public MapZX_ViewBinding(final MapZX target, View source) {
    this.target = target;

    target.stateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'stateView'", MultiStateView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.more, "field 'recyclerView'", MoreRecyclerView.class);
    // One local variable is reused for each view that needs both a field and a click handler.
    View view;
    view = Utils.findRequiredView(source, R.id.start_city, "field 'tvStartCity' and method 'chooseStartCity'");
    target.tvStartCity = Utils.castView(view, R.id.start_city, "field 'tvStartCity'", TextView.class);
    startCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseStartCity();
      }
    });
    view = Utils.findRequiredView(source, R.id.end_city, "field 'tvEndCity' and method 'chooseEndCity'");
    target.tvEndCity = Utils.castView(view, R.id.end_city, "field 'tvEndCity'", TextView.class);
    endCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseEndCity();
      }
    });
    target.tvStartAddr = Utils.findRequiredViewAsType(source, R.id.start_addr, "field 'tvStartAddr'", TextView.class);
    target.tvEndAddr = Utils.findRequiredViewAsType(source, R.id.end_addr, "field 'tvEndAddr'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_change, "field 'viewChange' and method 'startEndChange'");
    target.viewChange = view;
    changeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startEndChange();
      }
    });
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs_type, "field 'mTabLayout'", TabLayout.class);
    target.ensure = Utils.findRequiredViewAsType(source, R.id.ensure, "field 'ensure'", Button.class);
    // The time row is looked up only for its click handler and has no field in MapZX.
    view = Utils.findRequiredView(source, R.id.rl_time, "method 'choiceTime'");
    timeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choiceTime();
      }
    });
  }

  @Override
  public void unbind() {
    MapZX target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stateView = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.tvStartCity = null;
    target.tvEndCity = null;
    target.tvStartAddr = null;
    target.tvEndAddr = null;
    target.tvTime = null;
    target.viewChange = null;
    target.mTabLayout = null;
    target.ensure = null;

    // Detaching the listeners releases their references to the fragment held through target.
    startCityView.setOnClickListener(null);
    startCityView = null;
    endCityView.setOnClickListener(null);
    endCityView = null;
    changeView.setOnClickListener(null);
    changeView = null;
    timeView.setOnClickListener(null);
    timeView = null;
  }
}
