/*
 * Fills the fee screen from a Budget parcel in the intent: the total, and the start, mileage and
 * travel-time parts, each with its fee, plus the explanation text.
 */
package com.garvoza.client.base.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.garvoza.client.base.R;
import com.garvoza.client.base.base.GeneralActivity;
import com.garvoza.client.base.entry.Budget;
import com.garvoza.client.lib.util.DateUtils;

/**
 * How a price estimate ("budget") is made up. Without an estimate there is nothing to show.
 */
public class FeeDetailActivity extends GeneralActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fee_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Budget budget = getIntent().getParcelableExtra("budget");
        if (budget == null) {
            finish();
            return;
        }
        // Every amount and the mileage are formatted with the "0.00" pattern. The total shows
        // bare, and each part gets the yuan string appended.
        String yuan = getString(R.string.base_yuan);
        setText(R.id.tv_total, DateUtils.format(budget.money, "0.00"));
        setText(R.id.tv_start_fee, DateUtils.format(budget.startPrice, "0.00") + yuan);
        setText(R.id.mileage_text, getString(R.string.base_fee_mileage, DateUtils.format(budget.mileage, "0.00")));
        setText(R.id.tv_mileage_fee, DateUtils.format(budget.mileagePrice, "0.00") + yuan);
        // Travel time goes into its string resource unformatted, unlike the money and mileage
        // values.
        setText(R.id.time_text, getString(R.string.base_fee_time, budget.travelTime));
        setText(R.id.tv_time_fee, DateUtils.format(budget.travelTimePrice, "0.00") + yuan);
        setText(R.id.tv_fee_explain, budget.pay_detail);
        findViewById(R.id.exit).setOnClickListener(v -> finish());
    }

    /**
     * Each id must name a TextView in activity_fee_detail, or the cast fails.
     */
    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }
}
