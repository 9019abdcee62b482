/*
 * Parses the coupon list from its JSON extra, marks the one at the passed index as selected, and
 * shows them through a CouponAdapter that reports taps back here.
 */
package com.garvoza.client.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.garvoza.client.base.R;
import com.garvoza.client.base.adapter.CouponAdapter;
import com.garvoza.client.base.base.GeneralActivity;
import com.garvoza.client.base.entry.Coupon2;
import com.garvoza.client.lib.http.GsonUtil;

import java.util.List;

/**
 * Picks one of the member's coupons. Takes "coupon_list" (the coupons as JSON) and
 * "coupon_index" (the one chosen so far, marked); returns the picked one's "coupon_index".
 */
public class ValidCouponActivity extends GeneralActivity implements CouponAdapter.OnCouponSelectedListener {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_valid_coupon;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initToolbar((Toolbar) findViewById(R.id.toolbar), getString(R.string.choice_coupon));
        List<Coupon2> coupons = GsonUtil.parseToArrayList(getIntent().getStringExtra("coupon_list"), Coupon2.class);
        // -1 is the default when no index was passed, and any index outside 0 to size-1 marks
        // nothing. For example, index 2 of a 3-coupon list marks the third coupon, while index 3
        // marks none.
        int index = getIntent().getIntExtra("coupon_index", -1);
        if (index >= 0 && index < coupons.size()) {
            coupons.get(index).selected = true;
        }
        CouponAdapter adapter = new CouponAdapter(coupons);
        adapter.setListener(this);
        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
    }

    @Override
    public void onCouponSelected(int pos) {
        // The adapter's position is returned. It matches the index into the list parsed from the
        // same JSON, so the caller can find the coupon in its own copy.
        setResult(RESULT_OK, new Intent().putExtra("coupon_index", pos));
        finish();
    }
}
