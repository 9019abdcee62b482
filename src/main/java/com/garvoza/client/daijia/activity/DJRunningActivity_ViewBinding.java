/*
 * Connects DJRunningActivity to its inflated layout. The constructor looks up each view by id in
 * the source view and stores it in the activity's fields. It also attaches click listeners that
 * forward taps to the activity's handler methods. The binder keeps its own reference to every view
 * that got a listener, so that unbind can detach those listeners later. unbind clears the
 * activity's view fields and the listeners, and a second call throws. A missing required view
 * makes the constructor fail instead of leaving a null field.
 */
package com.garvoza.client.daijia.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvoza.client.daijia.R;
import com.garvoza.client.lib.mapapi.map.EMapView;
import com.garvoza.client.lib.widget.CircleImageView;

public class DJRunningActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value here is how unbind detects that
     * the bindings were already cleared.
     */
    private DJRunningActivity activity;
    /**
     * These view fields exist so unbind can remove the click listeners; the last two of them have
     * no matching field in the activity.
     */
    private View moreView;
    private View cancelOrderLyView;
    private View cancelOrderLy1View;
    private View callServiceView;
    private View callDriverView;

    /**
     * Each lookup's description string names the field or method being bound. That text appears in
     * the error raised when a view is absent or has the wrong type.
     */
    public DJRunningActivity_ViewBinding(final DJRunningActivity activity, View source) {
        this.activity = activity;
        activity.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        activity.rootView = Utils.findRequiredView(source, R.id.activity_running, "field 'rootView'");
        activity.driverHead = Utils.findRequiredViewAsType(source, R.id.driver_head, "field 'driverHead'", CircleImageView.class);
        activity.tvDriverInfo = Utils.findRequiredViewAsType(source, R.id.driver_info, "field 'tvDriverInfo'", TextView.class);
        activity.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        activity.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start_place, "field 'tvStart'", TextView.class);
        activity.tvTo = Utils.findRequiredViewAsType(source, R.id.tv_to_place, "field 'tvTo'", TextView.class);
        activity.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", EMapView.class);
        // The same view fills activity.more and also receives a listener, so it is looked up once
        // and used for both.
        View view = Utils.findRequiredView(source, R.id.toolbar_more, "field 'more' and method 'topMore'");
        activity.more = view;
        moreView = view;
        // The debouncing listener ignores further clicks until the current one has been
        // dispatched, so a rapid double tap calls topMore only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.topMore();
            }
        });
        activity.order_status_hint = Utils.findRequiredViewAsType(source, R.id.order_status_hint, "field 'order_status_hint'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cancel_order_ly, "field 'cancel_order_ly' and method 'cancel_order'");
        // castView checks that the found view is a LinearLayout before assigning it, and raises an
        // error naming the field if it is not.
        activity.cancel_order_ly = Utils.castView(view, R.id.cancel_order_ly, "field 'cancel_order_ly'", LinearLayout.class);
        cancelOrderLyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.cancel_order();
            }
        });
        activity.diver_info_ly = Utils.findRequiredViewAsType(source, R.id.diver_info_ly, "field 'diver_info_ly'", LinearLayout.class);
        activity.cancelOrdeView = Utils.findRequiredView(source, R.id.cancel_order_view, "field 'cancelOrdeView'");
        view = Utils.findRequiredView(source, R.id.cancel_order_ly1, "field 'cancelOrderLy1' and method 'cancel_order1'");
        activity.cancelOrderLy1 = Utils.castView(view, R.id.cancel_order_ly1, "field 'cancelOrderLy1'", LinearLayout.class);
        cancelOrderLy1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.cancel_order1();
            }
        });
        // The call-service and call-driver rows are bound for clicks only; the activity holds no
        // field for them.
        view = Utils.findRequiredView(source, R.id.call_service_ly, "method 'callService'");
        callServiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.callService();
            }
        });
        view = Utils.findRequiredView(source, R.id.call_driver_ly, "method 'callDriver'");
        callDriverView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.callDriver();
            }
        });
    }

    @Override
    public void unbind() {
        DJRunningActivity target = this.activity;
        // Guards against a second unbind, since this.activity is nulled right after this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;
        target.toolbar = null;
        target.rootView = null;
        target.driverHead = null;
        target.tvDriverInfo = null;
        target.tvTime = null;
        target.tvStart = null;
        target.tvTo = null;
        target.mMapView = null;
        target.more = null;
        target.order_status_hint = null;
        target.cancel_order_ly = null;
        target.diver_info_ly = null;
        target.cancelOrdeView = null;
        target.cancelOrderLy1 = null;

        // Detaching the listeners drops their captured reference to the activity, so the views no
        // longer keep it reachable.
        moreView.setOnClickListener(null);
        moreView = null;
        cancelOrderLyView.setOnClickListener(null);
        cancelOrderLyView = null;
        cancelOrderLy1View.setOnClickListener(null);
        cancelOrderLy1View = null;
        callServiceView.setOnClickListener(null);
        callServiceView = null;
        callDriverView.setOnClickListener(null);
        callDriverView = null;
    }
}
