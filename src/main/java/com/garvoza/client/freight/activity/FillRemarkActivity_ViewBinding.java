/*
 * ButterKnife binding for FillRemarkActivity. The constructor finds the toolbar and the remark
 * field in source and wires a debounced click on the confirm view to target.ensure; unbind clears
 * them. unbind works once, because the target field being null marks the binding as cleared.
 */
package com.garvoza.client.freight.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvoza.client.freight.R;

public class FillRemarkActivity_ViewBinding implements Unbinder {
    private FillRemarkActivity target;

    /**
     * The clicked view, kept so that unbind can remove the listener after the target's fields are
     * gone.
     */
    private View view2131493193;

    public FillRemarkActivity_ViewBinding(final FillRemarkActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.etMark = Utils.findRequiredViewAsType(source, R.id.et_mark, "field 'etMark'", EditText.class);
        // The description string names the method the view is for and appears in the exception
        // thrown when the layout lacks the view.
        view = Utils.findRequiredView(source, 2131493193, "method 'ensure'");
        view2131493193 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ensure();
            }
        });
    }

    @Override
    public void unbind() {
        FillRemarkActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.etMark = null;

        // The listener captures target, so removing it drops the view's reference to the activity.
        view2131493193.setOnClickListener(null);
        view2131493193 = null;
    }
}
