/*
 * Connects the views in HyRunActivity's layout to the activity's fields, and sends clicks on seven
 * views to its handler methods. The constructor looks up each view by id under source and writes
 * it into the target. It keeps every clickable view in a private field and gives each one a
 * listener that calls back into the target. unbind undoes this and may run only once: it nulls the
 * target's view fields and detaches each kept listener, so the views stop holding on to the
 * activity.
 */
package com.garvoza.client.freight.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvoza.client.freight.R;
import com.garvoza.client.lib.mapapi.map.EMapView;
import com.garvoza.client.lib.widget.CircleImageView;

import net.cachapa.expandablelayout.ExpandableLayout;

public class HyRunActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null once unbind has run, and that null is what unbind checks to refuse a second
     * call.
     */
    private HyRunActivity target;

    /**
     * These seven fields keep the clickable views so unbind can detach their listeners. Call
     * service, call driver and driver phone have no field on the target, so these are their only
     * references.
     */
    private View viewToolbarMore;
    private View viewRotate;
    private View viewCancelOrder;
    private View viewCancelOrder1;
    private View viewCallService;
    private View viewCallDriver;
    private View viewDriverPhone;

    /**
     * source is the root searched for every id. Each required lookup throws if the id is missing,
     * and the quoted description, which names the field or method, goes into that error, so a
     * broken layout fails here and not at first use.
     */
    public HyRunActivity_ViewBinding(final HyRunActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType also checks the found view's class, so a toolbar id that points
        // at some other widget type fails here.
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
        // toolbar_more serves both a field and a click method, so the same view goes into
        // target.more and into viewToolbarMore for unbind.
        view = Utils.findRequiredView(source, R.id.toolbar_more, "field 'more' and method 'topMore'");
        target.more = view;
        viewToolbarMore = view;
        // The debouncing listener drops clicks that arrive before the previous click has been
        // handled, so a quick double tap reaches topMore once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.topMore();
            }
        });
        target.tvCarInfo = Utils.findRequiredViewAsType(source, R.id.car_info, "field 'tvCarInfo'", TextView.class);
        target.rvWay = Utils.findRequiredViewAsType(source, R.id.rv_way, "field 'rvWay'", RecyclerView.class);
        target.expandLayout = Utils.findRequiredViewAsType(source, R.id.expand_sub, "field 'expandLayout'", ExpandableLayout.class);
        // Like toolbar_more, the rotate view is kept as a plain View both on the target and here.
        view = Utils.findRequiredView(source, R.id.imv_rotate, "field 'rotateView' and method 'expandView'");
        target.rotateView = view;
        viewRotate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.expandView();
            }
        });
        target.diver_info_ly = Utils.findRequiredViewAsType(source, R.id.diver_info_ly, "field 'diver_info_ly'", LinearLayout.class);
        target.order_status_hint = Utils.findRequiredViewAsType(source, R.id.order_status_hint, "field 'order_status_hint'", TextView.class);
        // The lookup is untyped so the same View can be stored for the listener, and castView then
        // checks it is a LinearLayout before assigning the field.
        view = Utils.findRequiredView(source, R.id.cancel_order_ly, "field 'cancel_order_ly' and method 'cancel_order'");
        target.cancel_order_ly = Utils.castView(view, R.id.cancel_order_ly, "field 'cancel_order_ly'", LinearLayout.class);
        viewCancelOrder = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancel_order();
            }
        });
        target.cancelOrdeView = Utils.findRequiredView(source, R.id.cancel_order_view, "field 'cancelOrdeView'");
        // The second cancel view is bound the same way but calls its own handler, cancel_order1,
        // not cancel_order.
        view = Utils.findRequiredView(source, R.id.cancel_order_ly1, "field 'cancelOrderLy1' and method 'cancel_order1'");
        target.cancelOrderLy1 = Utils.castView(view, R.id.cancel_order_ly1, "field 'cancelOrderLy1'", LinearLayout.class);
        viewCancelOrder1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancel_order1();
            }
        });
        // Bound only for its click, so the target has no field here and viewCallService holds the
        // only reference.
        view = Utils.findRequiredView(source, R.id.call_service_ly, "method 'callService'");
        viewCallService = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.callService();
            }
        });
        view = Utils.findRequiredView(source, R.id.call_driver_ly, "method 'callDriver'");
        viewCallDriver = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.callDriver();
            }
        });
        // The driver phone view gets its own handler, separate from the call driver view above.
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
        // The local copy keeps the activity reachable for the field clearing below after
        // this.target is nulled.
        HyRunActivity target = this.target;
        // A second unbind, or one after a failed constructor, lands here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every view field means the activity keeps no references to views after unbind.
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
        target.rvWay = null;
        target.expandLayout = null;
        target.rotateView = null;
        target.diver_info_ly = null;
        target.order_status_hint = null;
        target.cancel_order_ly = null;
        target.cancelOrdeView = null;
        target.cancelOrderLy1 = null;

        // Each listener captured the target activity, so detaching them drops the views' last
        // links to the activity. Nulling the fields then releases the views from this binding.
        viewToolbarMore.setOnClickListener(null);
        viewToolbarMore = null;
        viewRotate.setOnClickListener(null);
        viewRotate = null;
        viewCancelOrder.setOnClickListener(null);
        viewCancelOrder = null;
        viewCancelOrder1.setOnClickListener(null);
        viewCancelOrder1 = null;
        viewCallService.setOnClickListener(null);
        viewCallService = null;
        viewCallDriver.setOnClickListener(null);
        viewCallDriver = null;
        viewDriverPhone.setOnClickListener(null);
        viewDriverPhone = null;
    }
}
