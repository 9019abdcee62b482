/*
 * Shows a freight order summary built from the JSON the launching intent carries under
 * "freight_request", and submits it through the presenter. initData parses the request and closes
 * the screen unless it has waypoints and a budget. Otherwise showFreightInfo fills the waypoint
 * list, time, truck type, price and optional services. The create button checks the blacklist flag
 * and works out a start time before calling presenter.createOrder. The view callbacks
 * showAddWayDialog and showNoPayDialog both end by closing this screen and FreightActivity, either
 * on the way to AddLineActivity or to the order page.
 */
package com.garvoza.client.freight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garvoza.client.base.base.MVPActivity;
import com.garvoza.client.base.entry.Budget;
import com.garvoza.client.base.view.DateTimeDialog;
import com.garvoza.client.freight.R;
import com.garvoza.client.freight.R2;
import com.garvoza.client.freight.adapter.WayPointAdapter2;
import com.garvoza.client.freight.contract.VerifyContract;
import com.garvoza.client.freight.entry.FreRequest;
import com.garvoza.client.freight.model.FreightModelImpl;
import com.garvoza.client.freight.presenter.VerifyPresenterImpl;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.app.ActivityStack;
import com.garvoza.client.lib.http.GsonUtil;
import com.garvoza.client.lib.util.DateUtils;
import com.garvoza.client.lib.widget.ToastUtil;
import com.garvoza.client.lib.widget.dialog.AlertDialogs;

public class FreightVerifyActivity extends MVPActivity<VerifyPresenterImpl, FreightModelImpl> implements VerifyContract.VerifyView {

    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.rv_way)
    RecyclerView rvWay;
    @BindView(R2.id.scroll_view)
    NestedScrollView scrollView;
    @BindView(R2.id.tv_time)
    TextView tvTime;
    @BindView(R2.id.tv_ca_type)
    TextView tvCaType;
    @BindView(R2.id.tv_yu_gu_money)
    TextView tvYuGuMoney;
    @BindView(R2.id.tv_move)
    TextView tvMove;
    @BindView(R2.id.tv_receipt)
    TextView tvReceipt;
    @BindView(R2.id.return_m_one_view)
    View returnMOneyView;
    @BindView(R2.id.tv_money)
    TextView tvMoney;
    @BindView(R2.id.tv_remark)
    TextView tvRemark;

    /**
     * When true, showAddWayDialog goes straight to the order page without offering to save the
     * route.
     */
    private boolean fromLines;
    /**
     * Parsed once in initData; create later writes startTime into this same object before it is
     * handed to the presenter.
     */
    private FreRequest freRequest;

    @OnClick(R2.id.btn_create_order)
    void create() {
        // The blacklist flag defaults to false, so a missing preference key lets the order
        // through.
        if (App.getPreferences().getBoolean("memberInBlackList", false)) {
            ToastUtil.show(this, R.string.back_list);
            return;
        }
        // Covers a request that failed to parse; initData calls finish() in that case, but a click
        // may still arrive.
        if (freRequest == null) {
            return;
        }

        // An empty result or the word for "now" (in either script) marks an immediate order, whose
        // start time is the current clock.
        String text = DateTimeDialog.formatTime(freRequest.dayStr, freRequest.hourStr, freRequest.minStr);
        // 是否是即时单
        long startTime;
        if (TextUtils.equals("現在", text) || TextUtils.equals("现在", text) || TextUtils.isEmpty(text)) {
            startTime = System.currentTimeMillis();
        } else {
            startTime = DateTimeDialog.toMillis(freRequest.dayStr, freRequest.hourStr, freRequest.minStr);
            // A scheduled time already in the past is rejected and nothing is sent. For example,
            // 14:00 picked when the clock reads 14:05 shows the time error toast.
            if (startTime < System.currentTimeMillis()) {
                ToastUtil.show(this, R.string.server_time_error);
                return;
            }
        }

        // Must be set before createOrder so the presenter sends the resolved start time.
        freRequest.startTime = startTime;
        presenter.createOrder(freRequest);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initToolbar(toolbar, getString(R.string.hy_order_ensure));

        fromLines = getIntent().getBooleanExtra("from_lines", false);
        // A missing or unparsable extra gives a null request, and the check below then closes the
        // screen.
        freRequest = GsonUtil.parseJson(getIntent().getStringExtra("freight_request"), FreRequest.class);
        if (freRequest == null ||
                freRequest.ways == null ||
                freRequest.ways.isEmpty() ||
                freRequest.budget == null) {
            finish();
        } else {
            showFreightInfo();
        }
    }

    private void showFreightInfo() {
        if (freRequest == null) return;

        // Lists every waypoint including the start and end, not only the intermediate ones.
        WayPointAdapter2 adapter = new WayPointAdapter2(freRequest.ways);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvWay.setLayoutManager(layoutManager);
        rvWay.setAdapter(adapter);
        // Scrolls to the top so the summary opens at the route list.
        scrollView.fullScroll(View.FOCUS_UP);

        String time = DateTimeDialog.formatTime(freRequest.dayStr, freRequest.hourStr, freRequest.minStr);
        // A null formatted time is shown as the "now" string.
        if (time == null) time = getString(R.string.now);
        tvTime.setText(getString(R.string.hy_use_time) + time);
        tvCaType.setText(getString(R.string.hy_car_type) + freRequest.truckTypeName);

        Budget budget = freRequest.budget;
        StringBuilder builder = new StringBuilder();
        // The displayed price is the budget minus the deduction. When the deduction is positive,
        // the raw deduction amount follows in parentheses after the net figure.
        builder.append(DateUtils.formatNumber(budget.money - freRequest.deduction, 1));
        builder.append(getString(R.string.yuan));
        if (freRequest.deduction > 0) {
            builder.append("(");
            builder.append(getString(R.string.hy_jian_mian));
            builder.append(freRequest.deduction);
            builder.append(getString(R.string.yuan));
            builder.append(")");
        }
        tvYuGuMoney.setText(builder.toString());
        // The service rows are only ever switched to VISIBLE here, so they depend on the layout
        // hiding them by default.
        if (freRequest.isNeedMove)
            tvMove.setVisibility(View.VISIBLE);

        if (freRequest.isNeedReceipt)
            tvReceipt.setVisibility(View.VISIBLE);

        if (freRequest.isNeedReturnMoney) {
            returnMOneyView.setVisibility(View.VISIBLE);
            tvMoney.setText("(" + freRequest.returnMount + "元)");
        }

        tvRemark.setText(freRequest.memo);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hy_activity_freight_verify;
    }

    @Override
    public void showToast(String info) {
        ToastUtil.show(this, info);
    }

    @Override
    public void showProgress() {
        showLoadingDialog(true);
    }

    @Override
    public void hideProgress() {
        dismissLoadingDialog();
    }

    @Override
    public void showAddWayDialog() {
        // Skips the save-route question when the request came from saved lines or has no
        // waypoints.
        if (fromLines || freRequest == null || freRequest.ways == null || freRequest.ways.isEmpty())
            navigateToOrder();
        else
            new AlertDialogs.Builder(this)
                    .setTitle(R.string.tips3)
                    .setMessage(R.string.hy_add_often_way)
                    .setPositiveButton(R.string.yes, new AlertDialogs.OnDialogButtonListener() {
                        @Override
                        public void onClick() {
                            Intent intent = new Intent(FreightVerifyActivity.this, AddLineActivity.class);
                            // Passes the waypoints as JSON under "save_line" so AddLineActivity
                            // can save them as a frequent route.
                            intent.putExtra("save_line", GsonUtil.toJson(freRequest.ways));
                            startActivity(intent);

                            // Also closes the FreightActivity form, so going back does not return
                            // to the order that was just placed.
                            ActivityStack.getInstance().finishActivity(FreightActivity.class.getName());
                            finish();
                        }
                    })
                    .setNegativeButton(R.string.no, new AlertDialogs.OnDialogButtonListener() {
                        @Override
                        public void onClick() {
                            navigateToOrder();
                        }
                    }).build()
                    .show();
    }

    private void navigateToOrder() {
        // Opens the order page with the freight service flag, then closes FreightActivity and this
        // screen.
        ARouter.getInstance().build("/base/OrderActivity")
                .withString("this_is_service_flag", "service_huoyun").navigation();
        ActivityStack.getInstance().finishActivity(FreightActivity.class.getName());
        finish();
    }

    @Override
    public void showNoPayDialog() {
        // Offers only a positive button, and it leads to the order page.
        new AlertDialogs.Builder(this)
                .setTitle(R.string.tips3)
                .setMessage(R.string.have_no_pay)
                .setPositiveButton(R.string.yes, new AlertDialogs.OnDialogButtonListener() {
                    @Override
                    public void onClick() {
                        navigateToOrder();
                    }
                })
                .build().show();
    }
}
