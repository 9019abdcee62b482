/*
 * Collects a reason for cancelling an order and sends it, with the order type and id from the
 * launching intent, to presenter.cancelOrder when the cancel view is clicked. The reason comes
 * from one of four radio buttons, or from the text field when no button is checked. Focusing the
 * text field clears the radio selection, so only one of the two inputs supplies the reason.
 */
package com.garvoza.client.base.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garvoza.client.base.R;
import com.garvoza.client.base.R2;
import com.garvoza.client.base.base.MVPActivity;
import com.garvoza.client.base.contract.CancelOrderContract;
import com.garvoza.client.base.model.CancelOrderModel;
import com.garvoza.client.base.presenter.CancelPresenter;
import com.garvoza.client.lib.widget.ToastUtil;

@Route(path = "/base/CancelOrderActivity")
public class CancelOrderActivity extends MVPActivity<CancelPresenter, CancelOrderModel> implements RadioGroup.OnCheckedChangeListener, CancelOrderContract.CancelOrderView {

    @BindView(R2.id.toolbar) Toolbar toolbar;
    @BindView(R2.id.rg_reason) RadioGroup rgReason;
    @BindView(R2.id.et_cancel) EditText etCancel;

    /**
     * Starts equal to the first radio option's text, so submitting without touching anything sends
     * that reason.
     */
    private String cancelReason = "没有司机接单";
    private int orderType;
    private long orderId;

    @OnClick(2131492972)
    void cancel() {
        // getCheckedRadioButtonId returns -1 when no button is checked. That happens after the
        // text field has taken focus and cleared the group.
        if (rgReason.getCheckedRadioButtonId() == -1) {
            //没有选中，就是输入的
            cancelReason = etCancel.getText().toString();
        }
        presenter.cancelOrder(orderType, orderId, cancelReason);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        initToolbar(toolbar, getString(R.string.cancel_reason));
        rgReason.setOnCheckedChangeListener(this);
        // Missing extras give -1 for the type and 0 for the id; both are passed on to the
        // presenter unchanged.
        orderType = getIntent().getIntExtra("order_type", -1);
        orderId = getIntent().getLongExtra("order_id", 0L);
        etCancel.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                //焦点在输入框的话，要清空
                if (hasFocus) {
                    // clearCheck fires onCheckedChanged with -1, which matches no branch there.
                    // The empty reason set here therefore stays until the user types or picks a
                    // button again.
                    cancelReason = "";
                    rgReason.clearCheck();
                } else {
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cancel_order;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // An id outside the four buttons leaves the previous reason in place.
        if (checkedId == R.id.rb1) {
            cancelReason = "没有司机接单";
        } else if (checkedId == R.id.rb2) {
            cancelReason = "等待服务人员太久";
        } else if (checkedId == R.id.rb3) {
            cancelReason = "服务人员不接电话";
        } else if (checkedId == R.id.rb4) {
            cancelReason = "暂时不想要服务人员";
        }
    }

    @Override
    public void showToast(String message) {
        ToastUtil.show(this, message);
    }

    @Override
    public void showLoading() {
        showLoadingDialog(true);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }
}
