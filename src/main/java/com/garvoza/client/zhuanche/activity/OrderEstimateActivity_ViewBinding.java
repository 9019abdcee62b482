/*
 * Binds OrderEstimateActivity's annotated fields to views found by id and wires the collect and
 * upload_review views to collectDriver and uploadReview through debouncing click listeners. The
 * constructor fills every field and listener. unbind nulls the fields, detaches both listeners,
 * and can run only once. The collect view is looked up a single time and serves both as the Button
 * field and as a click source.
 */
package com.garvoza.client.zhuanche.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvoza.client.lib.widget.RatingBar;
import com.garvoza.client.zhuanche.R;

public class OrderEstimateActivity_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private OrderEstimateActivity target;

    /**
     * The two click views are kept only so that unbind can detach their listeners.
     */
    private View collectView;
    private View uploadReviewView;

    public OrderEstimateActivity_ViewBinding(final OrderEstimateActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'",
                Toolbar.class);
        // This RatingBar is the library widget from com.garvoza.client.lib.widget, not the platform
        // one, so the layout must use that class.
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating, "field 'ratingBar'",
                RatingBar.class);
        target.tvReview = Utils.findRequiredViewAsType(source, R.id.txt_review, "field 'tvReview'",
                TextView.class);
        target.driverPhoto = Utils.findRequiredViewAsType(source, R.id.driver_photo,
                "field 'driverPhoto'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.name, "field 'tvName'",
                TextView.class);
        target.driverInfo = Utils.findRequiredViewAsType(source, R.id.driver_info,
                "field 'driverInfo'", TextView.class);
        // One required lookup serves both the field and the click. The description names both so
        // that a missing view is reported for each use.
        view = Utils.findRequiredView(source, R.id.collect, "field 'collect' and method 'collectDriver'");
        // castView checks that the found view really is a Button before it is assigned to the
        // field.
        target.collect = Utils.castView(view, R.id.collect, "field 'collect'", Button.class);
        collectView = view;
        // Debouncing drops taps that come in quick succession, so a fast double tap reaches
        // collectDriver only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.collectDriver();
            }
        });
        target.editText = Utils.findRequiredViewAsType(source, R.id.edit_review, "field 'editText'",
                EditText.class);
        target.carType = Utils.findRequiredViewAsType(source, R.id.car_type, "field 'carType'",
                TextView.class);
        target.carNumber = Utils.findRequiredViewAsType(source, R.id.car_number, "field 'carNumber'",
                TextView.class);
        // Uses the same library RatingBar type as ratingBar, so this view in the layout must use
        // that class too.
        target.driverRating = Utils.findRequiredViewAsType(source, R.id.driver_rating,
                "field 'driverRating'", RatingBar.class);
        target.familiarRoute = Utils.findRequiredViewAsType(source, R.id.familiar_route,
                "field 'familiarRoute'", CheckBox.class);
        target.cleanAndTidy = Utils.findRequiredViewAsType(source, R.id.clean_and_tidy,
                "field 'cleanAndTidy'", CheckBox.class);
        target.driveSafely = Utils.findRequiredViewAsType(source, R.id.drive_safely,
                "field 'driveSafely'", CheckBox.class);
        target.friendlyCommunication = Utils.findRequiredViewAsType(source, R.id.friendly_communication,
                "field 'friendlyCommunication'", CheckBox.class);
        // The upload view is bound only for its click, because the activity has no field for it.
        view = Utils.findRequiredView(source, R.id.upload_review, "method 'uploadReview'");
        uploadReviewView = view;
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
        // Fails on a second call instead of clearing already cleared bindings.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.ratingBar = null;
        target.tvReview = null;
        target.driverPhoto = null;
        target.tvName = null;
        target.driverInfo = null;
        target.collect = null;
        target.editText = null;
        target.carType = null;
        target.carNumber = null;
        target.driverRating = null;
        target.familiarRoute = null;
        target.cleanAndTidy = null;
        target.driveSafely = null;
        target.friendlyCommunication = null;

        // Detaching both listeners stops the views from calling into the activity after unbind.
        collectView.setOnClickListener(null);
        collectView = null;
        uploadReviewView.setOnClickListener(null);
        uploadReviewView = null;
    }
}
