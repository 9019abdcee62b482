/*
 * Lets the user rate a freight order with stars, optional tag check boxes and free text, then
 * sends the rating through the presenter. initViews injects orderId, wires the boxes and rating
 * bar, and asks the presenter for the order. The order comes back in showOrder, which fills in the
 * driver and truck details. Checked tags collect in reviewBuffer and go in front of the typed text
 * on upload. A successful submit shows a toast and closes the activity.
 */
package com.garvoza.client.freight.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.garvoza.client.base.base.MVPActivity;
import com.garvoza.client.base.util.ActivityHelper;
import com.garvoza.client.freight.R;
import com.garvoza.client.freight.contract.OrderEstimateContract;
import com.garvoza.client.freight.entry.HYOrder;
import com.garvoza.client.freight.model.OrderEstimateModel;
import com.garvoza.client.freight.presenter.OrderEstimatePresenter;
import com.garvoza.client.lib.widget.EditTextWatcher;
import com.garvoza.client.lib.widget.RatingBar;
import com.garvoza.client.lib.widget.ToastUtil;

/**
 * 订单评价
 */
@Route(path = "/freight/OrderEstimateActivity")
public class OrderEstimateActivity extends MVPActivity<OrderEstimatePresenter, OrderEstimateModel>
        implements CompoundButton.OnCheckedChangeListener, OrderEstimateContract.OrderEstimateView {

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.rating) RatingBar ratingBar;
    @BindView(R.id.txt_review) TextView tvReview;
    @BindView(R.id.driver_photo) ImageView driverPhoto;
    @BindView(R.id.name) TextView tvName;
    @BindView(R.id.driver_info) TextView driverInfo;
    @BindView(R.id.edit_review) EditText editText;
    @BindView(R.id.familiar_route) CheckBox familiarRoute;
    @BindView(R.id.clean_and_tidy) CheckBox cleanAndTidy;
    @BindView(R.id.drive_safely) CheckBox driveSafely;
    @BindView(R.id.friendly_communication) CheckBox friendlyCommunication;
    @BindView(R.id.car_type) TextView carType;
    @BindView(R.id.car_number) TextView carNumber;
    @BindView(R.id.driver_rating) RatingBar driverRating;

    /**
     * Filled by ARouter.inject in initViews. It is read only after that, by loadOrder, and stays 0
     * if the intent carries no "orderId".
     */
    @Autowired(name = "orderId") public long orderId;
    /**
     * This holds the text of each checked box. The typed review follows it on upload.
     */
    StringBuffer reviewBuffer = new StringBuffer();

    /**
     * Sends the current star mark plus the tags in the order they were checked, then the typed
     * text. For example, checking the familiar route box and then the safe driving box and typing
     * "ok" sends those two tags, each ending in a comma, followed by "ok".
     */
    @OnClick(R.id.upload_review) void uploadReview() {
        String review = editText.getText().toString();
        presenter.submitEstimate(ratingBar.getStarMark(), reviewBuffer + review);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Has to run before loadOrder at the end of this method, or the order is loaded with id 0.
        ARouter.getInstance().inject(this);

        initToolbar(toolbar, getString(R.string.rate));

        familiarRoute.setOnCheckedChangeListener(this);
        cleanAndTidy.setOnCheckedChangeListener(this);
        driveSafely.setOnCheckedChangeListener(this);
        friendlyCommunication.setOnCheckedChangeListener(this);

        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);

        // Starts at 5 stars. The listener is attached only afterwards, so this first value does
        // not go through it.
        ratingBar.setStarMark(5f);
        ratingBar.setOnStarChangeListener(new RatingBar.OnStarChangeListener() {
            @Override public void onStarChange(float star) {
                // Label thresholds: 0.3 gives start_rate, 2.5 gives ordinary, 3.5 gives
                // satisfaction, and 4 or more gives very_good.
                if (star < 0.5) tvReview.setText(R.string.start_rate);
                else if (star < 3) tvReview.setText(R.string.ordinary);
                else if (star < 4) tvReview.setText(R.string.satisfaction);
                else tvReview.setText(R.string.very_good);
            }
        });

        editText.addTextChangedListener(new EditTextWatcher(editText));

        presenter.loadOrder(orderId);
    }

    @Override protected int getLayoutId() { return R.layout.hy_activity_order_estimate; }

    @Override
    public void showToast(String message) {
        ToastUtil.show(this, message);
    }

    @Override
    public void showOrder(HYOrder order) {
        // A null order leaves nothing to rate, so an error toast shows and the activity closes.
        if (order == null) {
            ToastUtil.show(this, R.string.data_error);
            finish();
            return;
        }
        // The default head image stays until the driver photo loads, and dontAnimate skips Glide's
        // fade.
        Glide.with(this).load(order.employPhoto).placeholder(R.mipmap.default_head).dontAnimate().into(driverPhoto);
        tvName.setText(order.employName);
        // The driver info text is always emptied, while name, plate and truck type come from the
        // order.
        driverInfo.setText("");
        carNumber.setText(order.truckNumber);
        carType.setText(order.truckTypeName);
    }

    @Override public void showLoading() { showLoadingDialog(true); }

    @Override public void hideLoading() { dismissLoadingDialog(); }

    @Override
    public void onEstimateSuccess() {
        ToastUtil.show(this, R.string.estimate_succeed);
        // Calls ActivityHelper.finishType with this activity and 4, then closes this activity.
        ActivityHelper.finishType(this, 4);
        finish();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Boxes without one of these four ids fall through and do nothing.
        int id = buttonView.getId();
        // Checking a box appends its text and unchecking takes it out again. The texts appear in
        // the order the boxes were checked.
        if (id == R.id.familiar_route) toggleTag("路线熟悉,", isChecked);
        else if (id == R.id.clean_and_tidy) toggleTag("车内整洁,", isChecked);
        else if (id == R.id.drive_safely) toggleTag("驾驶平稳,", isChecked);
        else if (id == R.id.friendly_communication) toggleTag("沟通友好,", isChecked);
    }

    /**
     * The indexOf check keeps tags unique: checking twice does not append twice, and unchecking a
     * tag that is absent does nothing. For example, with tags A and B in the buffer, unchecking A
     * deletes from 0 to A's length and leaves B. Because every tag ends with a comma, the ones
     * left stay separated.
     */
    private void toggleTag(String tag, boolean checked) {
        int at = reviewBuffer.indexOf(tag);
        if (checked && at < 0) reviewBuffer.append(tag);
        else if (!checked && at >= 0) reviewBuffer.delete(at, at + tag.length());
    }

}
