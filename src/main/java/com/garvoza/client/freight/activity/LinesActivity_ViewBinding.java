/*
 * Connects LinesActivity's toolbar, site list and state view to the layout's views, and sends taps
 * on the add button, debounced, to the activity's addLine. The constructor fills the activity's
 * fields from the source view. unbind clears those fields and detaches the click listener, and
 * works once only: a second call throws.
 */
package com.garvoza.client.freight.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvoza.client.freight.R;
import com.garvoza.client.lib.widget.MultiStateView;

public class LinesActivity_ViewBinding implements Unbinder {
    private LinesActivity target;

    /**
     * Kept so that unbind can remove the listener set on this view.
     */
    private View viewFabAddSite;

    public LinesActivity_ViewBinding(final LinesActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.rvSite = Utils.findRequiredViewAsType(source, R.id.rv_site, "field 'rvSite'", RecyclerView.class);
        target.stateView = Utils.findRequiredViewAsType(source, R.id.multi_view, "field 'stateView'", MultiStateView.class);
        view = Utils.findRequiredView(source, R.id.fab_add_site, "method 'addLine'");
        viewFabAddSite = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addLine();
            }
        });
    }

    @Override
    public void unbind() {
        LinesActivity target = this.target;
        // A null target means the bindings were already cleared, so a repeated unbind fails
        // instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.rvSite = null;
        target.stateView = null;

        viewFabAddSite.setOnClickListener(null);
        viewFabAddSite = null;
    }
}
