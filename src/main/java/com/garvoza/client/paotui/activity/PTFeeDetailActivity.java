/*
 * Shows a fee breakdown for an estimated errand order, built from a Budget and three extra amounts
 * carried in the launching intent. The annotated fields are bound to views of the layout returned
 * by getLayoutId. initData then formats each amount to two decimals, and most amounts get the
 * currency suffix. When no Budget is present, the screen closes instead of showing a partial
 * breakdown.
 */
package com.garvoza.client.paotui.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvoza.client.base.base.GeneralActivity;
import com.garvoza.client.base.entry.Budget;
import com.garvoza.client.lib.util.DateUtils;
import com.garvoza.client.paotui.R;

public class PTFeeDetailActivity extends GeneralActivity {
    @BindView(2131493016)
    TextView tvFeeExplain;
    @BindView(2131493345)
    TextView tvTotal;
    @BindView(2131493297)
    TextView tvStartFee;
    @BindView(2131493106)
    TextView tvMileageFee;
    @BindView(2131493107)
    TextView mileageText;
    @BindView(2131493324)
    TextView tvTimeFee;
    @BindView(2131493331)
    TextView timeText;
    @BindView(2131493366)
    TextView tvGoodsThanks;
    @BindView(2131493389)
    TextView tvValue;
    @BindView(2131493392)
    TextView tvWeight;

    /**
     * The close control only finishes this screen; nothing is returned to the caller.
     */
    @OnClick(2131493011)
    void exit() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pt_activity_fee_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Budget budget = getIntent().getParcelableExtra("budget");
        // Each amount defaults to 0 when its extra is missing, so it shows as 0.00.
        double goodsThanksMoney = getIntent().getDoubleExtra("goods_thanks_money", 0);
        double vouchered = getIntent().getDoubleExtra("vouchered", 0);
        double weightMoney = getIntent().getDoubleExtra("weight_money", 0);
        // These three rows are filled before the budget check, so they are set even on the path
        // that closes the screen.
        tvGoodsThanks.setText(DateUtils.format(goodsThanksMoney, "0.00") + getString(R.string.yuan));
        tvValue.setText(DateUtils.format(vouchered, "0.00") + getString(R.string.yuan));
        tvWeight.setText(DateUtils.format(weightMoney, "0.00") + getString(R.string.yuan));
        if (budget != null) {
            // The total adds the three extras to the budget's money and has no currency suffix,
            // e.g. 20 + 5 + 2 + 3 gives "30.00".
            tvTotal.setText(DateUtils.format(budget.money + goodsThanksMoney + vouchered + weightMoney, "0.00"));
            tvStartFee.setText(DateUtils.format(budget.startPrice, "0.00") + getString(R.string.yuan));
            mileageText.setText(getString(R.string.estimate_mileage) + "(" + DateUtils.format(budget.mileage, "0.00") + getString(R.string.mileage) + ")");
            tvMileageFee.setText(DateUtils.format(budget.mileagePrice, "0.00") + getString(R.string.yuan));
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(getString(R.string.estimate_time));
            stringBuilder.append("(");
            // A travel time under 60 is shown as minutes alone, e.g. 45 gives 45 plus the minute
            // label. Otherwise it is shown as the quotient by 60 with the hour label, followed by
            // the remainder with the minute label.
            if (budget.travelTime < 60) {
                stringBuilder.append(budget.travelTime).append(getString(R.string.minute));
            } else {
                stringBuilder.append(budget.travelTime / 60).append(getString(R.string.hour)).append(budget.travelTime % 60).append(getString(R.string.minute));
            }
            stringBuilder.append(")");
            timeText.setText(stringBuilder.toString());
            tvTimeFee.setText(DateUtils.format(budget.travelTimePrice, "0.00") + getString(R.string.yuan));
            // The explanation text is shown as delivered in the budget, without any formatting.
            tvFeeExplain.setText(budget.pay_detail);
        } else {
            // Without a budget there is nothing to break down, so the screen closes.
            finish();
        }
    }
}
