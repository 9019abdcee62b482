/*
 * Binds fourteen views in OrderEstimateActivity's layout to the activity's fields and sends clicks
 * on upload_review to uploadReview. Each lookup throws if the id is missing or the view is of the
 * wrong type, so the constructor either binds everything or fails. unbind reverses the binding and
 * may run only once, since a second call throws.
 */
package com.garvoza.client.freight.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvoza.client.freight.R;
import com.garvoza.client.lib.widget.RatingBar;

public class OrderEstimateActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    private OrderEstimateActivity target;

    /**
     * The upload view has no field on the activity, so this is the only reference unbind can use
     * to remove its listener.
     */
    private View viewUploadReview;

    public OrderEstimateActivity_ViewBinding(final OrderEstimateActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // The class checked is the app's own RatingBar widget, so a platform RatingBar at this id
        // would fail the type check.
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating, "field 'ratingBar'", RatingBar.class);
        target.tvReview = Utils.findRequiredViewAsType(source, R.id.txt_review, "field 'tvReview'", TextView.class);
        target.driverPhoto = Utils.findRequiredViewAsType(source, R.id.driver_photo, "field 'driverPhoto'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.name, "field 'tvName'", TextView.class);
        target.driverInfo = Utils.findRequiredViewAsType(source, R.id.driver_info, "field 'driverInfo'", TextView.class);
        target.editText = Utils.findRequiredViewAsType(source, R.id.edit_review, "field 'editText'", EditText.class);
        target.carType = Utils.findRequiredViewAsType(source, R.id.car_type, "field 'carType'", TextView.class);
        target.carNumber = Utils.findRequiredViewAsType(source, R.id.car_number, "field 'carNumber'", TextView.class);
        target.driverRating = Utils.findRequiredViewAsType(source, R.id.driver_rating, "field 'driverRating'", RatingBar.class);
        // The four check boxes are bound by type here. The activity registers their change
        // listeners itself in initViews.
        target.familiarRoute = Utils.findRequiredViewAsType(source, R.id.familiar_route, "field 'familiarRoute'", CheckBox.class);
        target.cleanAndTidy = Utils.findRequiredViewAsType(source, R.id.clean_and_tidy, "field 'cleanAndTidy'", CheckBox.class);
        target.driveSafely = Utils.findRequiredViewAsType(source, R.id.drive_safely, "field 'driveSafely'", CheckBox.class);
        target.friendlyCommunication = Utils.findRequiredViewAsType(source, R.id.friendly_communication, "field 'friendlyCommunication'", CheckBox.class);
        // Bound only for its click, so the activity has no field for the upload view.
        view = Utils.findRequiredView(source, R.id.upload_review, "method 'uploadReview'");
        viewUploadReview = view;
        // The debouncing listener drops clicks that arrive before the last one is handled, so one
        // quick double tap calls uploadReview once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.uploadReview();
            }
        });
    }

    @Override
    public void unbind() {
        OrderEstimateActivity target = this.target;
        // Reached on a second unbind, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the activity holds no view references, so any later use of those fields
        // would dereference null.
        target.toolbar = null;
        target.ratingBar = null;
        target.tvReview = null;
        target.driverPhoto = null;
        target.tvName = null;
        target.driverInfo = null;
        target.editText = null;
        target.carType = null;
        target.carNumber = null;
        target.driverRating = null;
        target.familiarRoute = null;
        target.cleanAndTidy = null;
        target.driveSafely = null;
        target.friendlyCommunication = null;

        // The click listener captured the activity, so detaching it stops the upload view from
        // keeping the activity alive.
        viewUploadReview.setOnClickListener(null);
        viewUploadReview = null;
    }
}
