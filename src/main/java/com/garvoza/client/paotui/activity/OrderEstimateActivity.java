/*
 * Screen where the user gives a settled errand a star score and a written review and sends them
 * through OrderPresenter; on success it toasts and closes, and on error it shows the message and
 * stays open.
 */
package com.garvoza.client.paotui.activity;

import android.os.Bundle;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.garvoza.client.base.base.MVPActivity;
import com.garvoza.client.base.entry.PayOrderInfo;
import com.garvoza.client.lib.widget.RatingBar;
import com.garvoza.client.lib.widget.ToastUtil;
import com.garvoza.client.paotui.R;
import com.garvoza.client.paotui.contract.OrderContract;
import com.garvoza.client.paotui.entry.PTOrder;
import com.garvoza.client.paotui.model.PayModel;
import com.garvoza.client.paotui.presenter.OrderPresenter;

/**
 * Rates a settled errand: stars (5 to start with) and a text. The id arrives as the "orderId"
 * extra, from PTPayActivity's link.
 */
@Route(path = "/paotui/OrderEstimateActivity")
public class OrderEstimateActivity extends MVPActivity<OrderPresenter, PayModel> implements OrderContract.OrderView {

    @Autowired
    public long orderId;

    @Override
    protected int getLayoutId() {
        return R.layout.pt_activity_order_estimate;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Read straight from the intent as well, so a missing extra leaves orderId at 0 and the
        // review is posted for order 0.
        orderId = getIntent().getLongExtra("orderId", 0);
        initToolbar(findViewById(R.id.toolbar), getString(R.string.rate));
        final RatingBar rating = findViewById(R.id.rating);
        final EditText review = findViewById(R.id.edit_review);
        // Starts at five stars, so a user who only presses send gives full marks.
        rating.setStarMark(5);
        // Both values are read at click time; an empty review text is sent as an empty string,
        // with no check here.
        findViewById(R.id.upload_review).setOnClickListener(v ->
                presenter.submitReview(orderId, rating.getStarMark(), review.getText().toString()));
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.show(this, message);
    }

    /**
     * This screen never queries the order or its fees, so these callbacks stay empty.
     */
    @Override
    public void showOrder(PTOrder order) {
    }

    @Override
    public void showPayInfo(PayOrderInfo info) {
    }

    @Override
    public void onEstimateSuccess() {
        ToastUtil.show(this, R.string.estimate_succeed);
        finish();
    }
}
