/*
 * Shows the rating screen for one order. initViews injects orderId through the router, wires the
 * four checkboxes and the star bar, and then asks the presenter to query that order. The presenter
 * answers through showOrder, showLoading, hideLoading, showToast and onEstimateSuccess. Checkbox
 * changes edit reviewBuilder through togglePhrase, and uploadReview sends the star mark with that
 * text and the typed remark. A null order closes the screen. Success calls
 * ActivityHelper.finishType with type 2 and then finishes.
 */
package com.garvoza.client.zhuanche.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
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
import com.garvoza.client.lib.widget.EditTextWatcher;
import com.garvoza.client.lib.widget.RatingBar;
import com.garvoza.client.lib.widget.ToastUtil;
import com.garvoza.client.zhuanche.R;
import com.garvoza.client.zhuanche.R2;
import com.garvoza.client.zhuanche.contract.OrderEstimateContract;
import com.garvoza.client.zhuanche.entry.ZCOrder;
import com.garvoza.client.zhuanche.model.OrderEstimateModel;
import com.garvoza.client.zhuanche.presenter.OrderEstimatePresenter;

@Route(path = "/zhuanche/OrderEstimateActivity")
public class OrderEstimateActivity extends MVPActivity<OrderEstimatePresenter, OrderEstimateModel>  implements CompoundButton.OnCheckedChangeListener, OrderEstimateContract.OrderEstimateView{

    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.rating)
    RatingBar ratingBar;
    @BindView(R2.id.txt_review)
    TextView tvReview;
    @BindView(R2.id.driver_photo)
    ImageView driverPhoto;
    @BindView(R2.id.name)
    TextView tvName;
    @BindView(R2.id.driver_info)
    TextView driverInfo;
    @BindView(R2.id.collect)
    Button collect;
    @BindView(R2.id.edit_review)
    EditText editText;
    @BindView(R2.id.car_type)
    TextView carType;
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

    /**
     * Filled by the router injection in initViews and keeps its default of 0 when the intent has
     * no "orderId" extra.
     */
    @Autowired
    public long orderId;

    /**
     * Collects the phrases of checked boxes; the typed remark follows them on upload.
     */
    StringBuffer reviewBuilder = new StringBuffer();

    @OnClick(R2.id.collect)
    void collectDriver() {
        presenter.collectDriver();
    }

    @OnClick(R2.id.upload_review)
    void uploadReview() {
        String userRemark = editText.getText().toString();
        // The presenter call receives the star mark and the checked phrases followed by the typed
        // remark.
        presenter.uploadReview(ratingBar.getStarMark(), reviewBuilder + userRemark);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Injection must run before queryOrder below, or the query would use 0 instead of the
        // passed order id.
        ARouter.getInstance().inject(this);
        initToolbar(toolbar, getString(R.string.rate));

        familiarRoute.setOnCheckedChangeListener(this);
        cleanAndTidy.setOnCheckedChangeListener(this);
        driveSafely.setOnCheckedChangeListener(this);
        friendlyCommunication.setOnCheckedChangeListener(this);

        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);

        // The star bar starts at a full 5.0 mark, so an untouched bar uploads 5.0.
        ratingBar.setStarMark(5.0f);
        ratingBar.setOnStarChangeListener(new RatingBar.OnStarChangeListener() {
            @Override
            public void onStarChange(float mark) {
                // Maps the mark to a label. Below 0.5 gives the start prompt, 0.5 up to 3 gives
                // ordinary, 3 up to 4 gives satisfaction, and 4 or more gives very good. For
                // example, 3.5 shows satisfaction.
                if (mark < 0.5) {
                    tvReview.setText(R.string.start_rate);
                } else if (mark < 3) {
                    tvReview.setText(R.string.ordinary);
                } else if (mark < 4) {
                    tvReview.setText(R.string.satisfaction);
                } else {
                    tvReview.setText(R.string.very_good);
                }
            }
        });
        editText.addTextChangedListener(new EditTextWatcher(editText));

        presenter.queryOrder(orderId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zc_activity_order_estimate;
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void showOrder(ZCOrder order) {
        // A null order shows a data error toast and closes the screen before any view is filled.
        if (order == null) {
            ToastUtil.show(this, R.string.data_error);
            finish();
            return;
        }
        Glide.with(this).load(order.employPhoto).placeholder(R.mipmap.default_head).dontAnimate().into(driverPhoto);
        tvName.setText(order.employName);
        // Clears driverInfo and makes carNumber visible, since only the plate and car type are
        // shown for the car.
        driverInfo.setText("");
        carNumber.setVisibility(View.VISIBLE);
        carNumber.setText(order.carNumber);
        carType.setText(order.carTypeName);

        // The collect button label is set again each time an order is shown.
        collect.setText(R.string.collect_driver);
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
        // Type 2 is passed to ActivityHelper.finishType before this activity finishes itself.
        ActivityHelper.finishType(this, 2);
        finish();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        // Checking appends a phrase and unchecking takes it out again. Checking, unchecking and
        // checking familiar route gives "路线熟悉,".
        if (id == R.id.familiar_route) {
            togglePhrase("路线熟悉,", isChecked);
        } else if (id == R.id.clean_and_tidy) {
            togglePhrase("车内整洁,", isChecked);
        } else if (id == R.id.drive_safely) {
            togglePhrase("驾驶平稳,", isChecked);
        } else if (id == R.id.friendly_communication) {
            togglePhrase("沟通友好,", isChecked);
        }
    }

    /**
     * The indexOf guard keeps each phrase at most once: it appends only when the phrase is absent
     * and deletes only when present. For example, checking route and then tidy gives "路线熟悉,车内整洁,",
     * and unchecking route then leaves "车内整洁,".
     */
    private void togglePhrase(String phrase, boolean checked) {
        int at = reviewBuilder.indexOf(phrase);
        if (checked && at < 0) {
            reviewBuilder.append(phrase);
        } else if (!checked && at >= 0) {
            reviewBuilder.delete(at, at + phrase.length());
        }
    }
}
