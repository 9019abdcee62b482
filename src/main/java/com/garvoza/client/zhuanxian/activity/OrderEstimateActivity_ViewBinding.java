/*
 * Connects OrderEstimateActivity's view fields and its submit handler to the inflated layout, and
 * later undoes that. The constructor looks up each view by id in source and stores it on the
 * target. It then gives the submit view a debouncing click listener that calls uploadReview.
 * unbind clears every field and the listener, and it can succeed only once per binding.
 */
package com.garvoza.client.zhuanxian.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvoza.client.lib.widget.RatingBar;
import com.garvoza.client.zhuanxian.R;

public class OrderEstimateActivity_ViewBinding implements Unbinder {
  private OrderEstimateActivity target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View uploadButton;

  public OrderEstimateActivity_ViewBinding(final OrderEstimateActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or a view of another type fails here, and the quoted
    // field name appears in the error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating, "field 'ratingBar'", RatingBar.class);
    target.tvReview = Utils.findRequiredViewAsType(source, R.id.txt_review, "field 'tvReview'", TextView.class);
    target.driverPhoto = Utils.findRequiredViewAsType(source, R.id.driver_photo, "field 'driverPhoto'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.name, "field 'tvName'", TextView.class);
    target.driverInfo = Utils.findRequiredViewAsType(source, R.id.driver_info, "field 'driverInfo'", TextView.class);
    target.carNumber = Utils.findRequiredViewAsType(source, R.id.car_number, "field 'carNumber'", TextView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_review, "field 'editText'", EditText.class);
    target.familiarRoute = Utils.findRequiredViewAsType(source, R.id.familiar_route, "field 'familiarRoute'", CheckBox.class);
    target.cleanAndTidy = Utils.findRequiredViewAsType(source, R.id.clean_and_tidy, "field 'cleanAndTidy'", CheckBox.class);
    target.driveSafely = Utils.findRequiredViewAsType(source, R.id.drive_safely, "field 'driveSafely'", CheckBox.class);
    target.friendlyCommunication = Utils.findRequiredViewAsType(source, R.id.friendly_communication, "field 'friendlyCommunication'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.upload_review, "method 'uploadReview'");
    uploadButton = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a fast double tap calls
    // uploadReview once.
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
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ratingBar = null;
    target.tvReview = null;
    target.driverPhoto = null;
    target.tvName = null;
    target.driverInfo = null;
    target.carNumber = null;
    target.editText = null;
    target.familiarRoute = null;
    target.cleanAndTidy = null;
    target.driveSafely = null;
    target.friendlyCommunication = null;

    // Detaching the listener drops the anonymous class that still refers to the activity.
    uploadButton.setOnClickListener(null);
    uploadButton = null;
  }
}
