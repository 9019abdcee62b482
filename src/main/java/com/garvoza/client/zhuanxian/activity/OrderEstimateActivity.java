/*
 * Shows the driver of one order and lets the rider rate the trip with stars, optional tag boxes
 * and free text. initViews injects orderId from the Intent, wires the boxes and the star bar, and
 * asks the presenter to load the order; the result arrives in showOrder. Checking a box adds its
 * tag to reviewBuffer and unchecking takes it out. The submit tap sends the star mark and the tags
 * plus the remark to the presenter, which answers through the loading callbacks, showMessage and
 * onEstimateSucceed.
 */
package com.garvoza.client.zhuanxian.activity;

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
import com.garvoza.client.lib.widget.EditTextWatcher;
import com.garvoza.client.lib.widget.RatingBar;
import com.garvoza.client.lib.widget.ToastUtil;
import com.garvoza.client.zhuanxian.R;
import com.garvoza.client.zhuanxian.R2;
import com.garvoza.client.zhuanxian.contract.OrderEstimateContract;
import com.garvoza.client.zhuanxian.entry.ZXOrder;
import com.garvoza.client.zhuanxian.model.OrderEstimateModel;
import com.garvoza.client.zhuanxian.presenter.OrderEstimatePresenter;

@Route(path = "/zhuanxian/OrderEstimateActivity")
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
    @BindView(R2.id.name)
    TextView tvName;
    @BindView(R2.id.driver_info)
    TextView driverInfo;
    @BindView(R2.id.car_number)
    TextView carNumber;
    @BindView(R2.id.edit_review)
    EditText editText;
    @BindView(R2.id.familiar_route)
    CheckBox familiarRoute;
    @BindView(R2.id.clean_and_tidy)
    CheckBox cleanAndTidy;
    @BindView(R2.id.drive_safely)
    CheckBox driveSafely;
    @BindView(R2.id.friendly_communication)
    CheckBox friendlyCommunication;
    /**
     * Filled by ARouter injection in initViews; it stays 0 if the extra is absent.
     */
    @Autowired
    public long orderId;
    /**
     * Holds the tags of the checked boxes; the remark follows them on each submit tap.
     */
    StringBuffer reviewBuffer = new StringBuffer();


    @OnClick(R2.id.upload_review)
    void uploadReview() {
        String remark = editText.getText().toString();
        // The presenter receives the star mark and the chosen tags followed by the remark.
        presenter.submitEstimate(ratingBar.getStarMark(), reviewBuffer + remark);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Injection has to come before loadOrder below, otherwise orderId would still hold its
        // default 0.
        ARouter.getInstance().inject(this);
        initToolbar(toolbar, getString(R.string.rate));
        familiarRoute.setOnCheckedChangeListener(this);
        cleanAndTidy.setOnCheckedChangeListener(this);
        driveSafely.setOnCheckedChangeListener(this);
        friendlyCommunication.setOnCheckedChangeListener(this);
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // A rider who never touches the bar submits a mark of 5.
        ratingBar.setStarMark(5);
        ratingBar.setOnStarChangeListener(new RatingBar.OnStarChangeListener() {
            @Override
            public void onStarChange(float mark) {
                // Maps the mark to a label, each bound being exclusive on its upper side. For
                // example, 0.3 gives start_rate, 2.5 gives ordinary, 3.0 gives satisfaction and
                // 4.5 gives very_good.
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
        // orderId is 0 here if the Intent had no orderId extra.
        presenter.loadOrder(orderId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zx_activity_order_estimate;
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.show(this, msg);
    }


    @Override
    public void showOrder(ZXOrder order) {
        // A null order shows an error and closes the screen, since there is no driver to show.
        if (order == null) {
            ToastUtil.show(this, R.string.data_error);
            finish();
            return;
        }
        Glide.with(this)
                .load(order.employPhoto)
                .placeholder(R.mipmap.default_head)
                .dontAnimate()
                .into(driverPhoto);
        tvName.setText(order.employName);
        driverInfo.setText(order.employNo);
        carNumber.setText(order.carNumber);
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
    public void onEstimateSucceed() {
        ToastUtil.show(this, R.string.estimate_succeed);
        // Passes type 5 to ActivityHelper.finishType before finishing this screen itself.
        ActivityHelper.finishType(this, 5);
        finish();

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        // Unchecking takes the box's tag out again, so a box checked, unchecked and checked again
        // gives its tag once.
        if (id == R.id.familiar_route) {
            toggleTag("路线熟悉,", isChecked);
        } else if (id == R.id.clean_and_tidy) {
            toggleTag("车内整洁,", isChecked);
        } else if (id == R.id.drive_safely) {
            toggleTag("驾驶平稳,", isChecked);
        } else if (id == R.id.friendly_communication) {
            toggleTag("沟通友好,", isChecked);
        }
    }

    /**
     * Looks up the tag's position first, so a second check cannot add it twice and an uncheck
     * removes exactly its characters. For example, with 路线熟悉,车内整洁, unchecking the first box
     * deletes positions 0 to 5 and leaves 车内整洁,.
     */
    private void toggleTag(String tag, boolean checked) {
        int at = reviewBuffer.indexOf(tag);
        if (checked && at < 0) {
            // Tags are appended in the order the boxes were checked, so the submitted text lists
            // them in that order.
            reviewBuffer.append(tag);
        } else if (!checked && at >= 0) {
            reviewBuffer.delete(at, at + tag.length());
        }
    }
}
