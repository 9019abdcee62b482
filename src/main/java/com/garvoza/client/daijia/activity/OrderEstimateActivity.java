/*
 * Lets the user rate a finished order. The screen shows the driver's photo and name and collects a
 * star score, optional preset tags from four check boxes, and free text. It sends these through
 * the presenter. In initViews, ARouter injection fills orderId from the launching intent before
 * the order is queried. The presenter calls back into the view methods here to show the order,
 * messages, loading state and success; on success the screen closes. reviewTags is shared state:
 * onCheckedChanged builds it and uploadReview reads it.
 */
package com.garvoza.client.daijia.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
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
import com.garvoza.client.daijia.R;
import com.garvoza.client.daijia.R2;
import com.garvoza.client.daijia.contract.OrderEstimateContract;
import com.garvoza.client.daijia.entry.DJOrder;
import com.garvoza.client.daijia.model.OrderEstimateModel;
import com.garvoza.client.daijia.presenter.OrderEstimatePresenter;
import com.garvoza.client.lib.widget.EditTextWatcher;
import com.garvoza.client.lib.widget.RatingBar;
import com.garvoza.client.lib.widget.ToastUtil;

@Route(path = "/daijia/OrderEstimateActivity")
public class OrderEstimateActivity extends MVPActivity<OrderEstimatePresenter, OrderEstimateModel>
        implements CompoundButton.OnCheckedChangeListener, OrderEstimateContract.OrderEstimateView {

    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.rating)
    RatingBar ratingBar;
    @BindView(R2.id.txt_review)
    TextView tvReview;

    @BindView(R2.id.driver_photo)
    ImageView driverPhoto;
    @BindView(R2.id.driver_info)
    TextView driverInfo;
    @BindView(R2.id.car_number)
    TextView carNumber;
    @BindView(R2.id.driver_rating)
    RatingBar driverRating;
    @BindView(R2.id.familiar_route)
    CheckBox familiarRoute;
    @BindView(R2.id.clean_and_tidy)
    CheckBox cleanAndTidy;
    @BindView(R2.id.drive_safely)
    CheckBox driveSafely;
    @BindView(R2.id.friendly_communication)
    CheckBox friendlyCommunication;
    @BindView(R2.id.edit_review)
    EditText editText;
    /**
     * Holds the text of every checked tag, each ending with a comma, in the order the boxes were
     * checked.
     */
    StringBuffer reviewTags = new StringBuffer();
    @BindView(R2.id.name)
    TextView tvName;

    /**
     * Must stay non-private, because the injector assigns it directly from the intent extra.
     */
    @Autowired
    public long orderId;

    @OnClick(R2.id.upload_review)
    void uploadReview() {
        String review = editText.getText().toString();
        // The rating bar starts at 5, so this is 5 unless the user changed the stars.
        float score = ratingBar.getStarMark();
        // The checked tags go first, then the text.
        presenter.submitReview(score, reviewTags + review);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dj_activity_order_estimate;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Injection has to come first so that orderId holds the intent value when queryOrder runs
        // below.
        ARouter.getInstance().inject(this);
        initToolbar(toolbar, getString(R.string.rate));
        familiarRoute.setOnCheckedChangeListener(this);
        cleanAndTidy.setOnCheckedChangeListener(this);
        driveSafely.setOnCheckedChangeListener(this);
        friendlyCommunication.setOnCheckedChangeListener(this);
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Starting at five stars means a user who only taps submit sends a score of 5.
        ratingBar.setStarMark(5);
        ratingBar.setOnStarChangeListener(new RatingBar.OnStarChangeListener() {
            //评论星级改变，更改文字显示
            @Override
            public void onStarChange(float rating) {
                // The thresholds map the score to one of four labels. For example, 3.5 passes the
                // first two checks and gets satisfaction, while exactly 4 falls through to
                // very_good.
                if (rating < 0.5) {
                    tvReview.setText(R.string.start_rate);
                } else if (rating < 3) {
                    tvReview.setText(R.string.ordinary);
                } else if (rating < 4) {
                    tvReview.setText(R.string.satisfaction);
                } else tvReview.setText(R.string.very_good);
            }
        });
        editText.addTextChangedListener(new EditTextWatcher(editText));
        presenter.queryOrder(orderId);
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.show(this, message);
    }

    @Override
    public void showOrder(DJOrder order) {
        // A null order leaves nothing to rate, so the screen reports the error and closes.
        if (order == null) {
            ToastUtil.show(this, R.string.data_error);
            finish();
            return;
        }
        Glide.with(this).load(order.employPhoto).placeholder(R.mipmap.default_head)
                .dontAnimate().into(driverPhoto);
        tvName.setText(order.employName);
        // No other line in this class changes the car number row's visibility, so it stays hidden
        // once the order is shown.
        carNumber.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        showLoadingDialog(true);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void onEstimateSuccess() {
        ToastUtil.show(this, R.string.estimate_succeed);
        ActivityHelper.finishType(this, 1);
        finish();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        // Checking a box appends its tag and unchecking removes it. For example, checking
        // familiar_route and then drive_safely leaves "路线熟悉,驾驶平稳,".
        String tag = null;
        if (id == R.id.familiar_route) tag = "路线熟悉,";
        else if (id == R.id.clean_and_tidy) tag = "车内整洁,";
        else if (id == R.id.drive_safely) tag = "驾驶平稳,";
        else if (id == R.id.friendly_communication) tag = "沟通友好,";
        // indexOf prevents a tag from being appended twice and finds the exact span to remove.
        // Unchecking familiar_route in "路线熟悉,驾驶平稳," finds it at 0 and deletes five characters,
        // leaving "驾驶平稳,".
        int at = tag == null ? -1 : reviewTags.indexOf(tag);
        if (isChecked && at < 0) reviewTags.append(tag);
        else if (!isChecked && at >= 0) reviewTags.delete(at, at + tag.length());
    }
}
