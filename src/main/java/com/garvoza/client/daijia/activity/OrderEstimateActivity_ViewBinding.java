/*
 * Connects OrderEstimateActivity to its layout. The constructor finds each view by id in the
 * source view and assigns it to the matching activity field. It also wires the upload_review view
 * so that taps call uploadReview. unbind reverses this once, nulling the fields and removing the
 * click listener; calling it again throws.
 */
package com.garvoza.client.daijia.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvoza.client.daijia.R;
import com.garvoza.client.lib.widget.RatingBar;

public class OrderEstimateActivity_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind; a null value marks the bindings as cleared.
     */
    private OrderEstimateActivity activity;
    private View uploadReviewView;

    /**
     * Every lookup is required. A layout missing any of these ids, or holding a view of another
     * type, makes construction fail with an error naming the field.
     */
    public OrderEstimateActivity_ViewBinding(final OrderEstimateActivity activity, View source) {
        this.activity = activity;
        activity.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        activity.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating, "field 'ratingBar'", RatingBar.class);
        activity.tvReview = Utils.findRequiredViewAsType(source, R.id.txt_review, "field 'tvReview'", TextView.class);
        activity.driverPhoto = Utils.findRequiredViewAsType(source, R.id.driver_photo, "field 'driverPhoto'", ImageView.class);
        activity.tvName = Utils.findRequiredViewAsType(source, R.id.name, "field 'tvName'", TextView.class);
        activity.driverInfo = Utils.findRequiredViewAsType(source, R.id.driver_info, "field 'driverInfo'", TextView.class);
        activity.carNumber = Utils.findRequiredViewAsType(source, R.id.car_number, "field 'carNumber'", TextView.class);
        activity.editText = Utils.findRequiredViewAsType(source, R.id.edit_review, "field 'editText'", EditText.class);
        activity.driverRating = Utils.findRequiredViewAsType(source, R.id.driver_rating, "field 'driverRating'", RatingBar.class);
        activity.familiarRoute = Utils.findRequiredViewAsType(source, R.id.familiar_route, "field 'familiarRoute'", CheckBox.class);
        activity.cleanAndTidy = Utils.findRequiredViewAsType(source, R.id.clean_and_tidy, "field 'cleanAndTidy'", CheckBox.class);
        activity.driveSafely = Utils.findRequiredViewAsType(source, R.id.drive_safely, "field 'driveSafely'", CheckBox.class);
        activity.friendlyCommunication = Utils.findRequiredViewAsType(source, R.id.friendly_communication, "field 'friendlyCommunication'", CheckBox.class);
        // The upload button is bound for clicks only, so the activity has no field for it. The
        // binder keeps the view so it can detach the listener later.
        View view = Utils.findRequiredView(source, R.id.upload_review, "method 'uploadReview'");
        uploadReviewView = view;
        // The debouncing listener ignores a repeat click that arrives before the previous one has
        // been dispatched, so a double tap submits the review once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.uploadReview();
            }
        });
    }

    @Override
    public void unbind() {
        OrderEstimateActivity target = this.activity;
        // A second unbind finds activity already null and throws rather than touching the views
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;
        target.toolbar = null;
        target.ratingBar = null;
        target.tvReview = null;
        target.driverPhoto = null;
        target.tvName = null;
        target.driverInfo = null;
        target.carNumber = null;
        target.editText = null;
        target.driverRating = null;
        target.familiarRoute = null;
        target.cleanAndTidy = null;
        target.driveSafely = null;
        target.friendlyCommunication = null;
        // Removing the listener drops its captured reference to the activity.
        uploadReviewView.setOnClickListener(null);
        uploadReviewView = null;
    }
}
