/*
 * Connects a ChoiceSiteActivity instance to its layout. It fills seven view fields by id and wires
 * three click targets to cancel, toCity and setCancelSearch. unbind clears those fields, removes
 * the listeners and may be called only once.
 */
package com.garvoza.client.base.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvoza.client.base.R;
import com.garvoza.client.lib.mapapi.map.EMapView;
import com.garvoza.client.lib.widget.MultiStateView;

public class ChoiceSiteActivity_ViewBinding implements Unbinder {
  private ChoiceSiteActivity target;

  private View viewCancel;

  private View viewTvCity;

  private View viewCancelSearch;

  public ChoiceSiteActivity_ViewBinding(final ChoiceSiteActivity target, View source) {
    this.target = target;

    View view;
    target.stateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'stateView'", MultiStateView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", EMapView.class);
    target.rvView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rvView'", RecyclerView.class);
    target.mapContainer = Utils.findRequiredView(source, R.id.map_container, "field 'mapContainer'");
    // The view with id cancel is stored in the cancelSearch field and also calls cancel(). When
    // the activity shows or hides cancelSearch, it is this clickable view that changes.
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancelSearch' and method 'cancel'");
    target.cancelSearch = view;
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'tvCityName' and method 'toCity'");
    target.tvCityName = Utils.castView(view, R.id.tv_city, "field 'tvCityName'", TextView.class);
    viewTvCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCity();
      }
    });
    // The cancel_search view fills no field; it only finishes the activity through
    // setCancelSearch.
    view = Utils.findRequiredView(source, R.id.cancel_search, "method 'setCancelSearch'");
    viewCancelSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setCancelSearch();
      }
    });
  }

  @Override
  public void unbind() {
    ChoiceSiteActivity target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stateView = null;
    target.mMapView = null;
    target.rvView = null;
    target.mapContainer = null;
    target.cancelSearch = null;
    target.etSearch = null;
    target.tvCityName = null;

    // Each click view is kept only so that its listener can be removed here.
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewTvCity.setOnClickListener(null);
    viewTvCity = null;
    viewCancelSearch.setOnClickListener(null);
    viewCancelSearch = null;
  }
}
