/*
 * Opens the coupon list with two coupons passed as a JSON string and index 0 marked as current. It
 * then checks that the second row shows its money amount, and that tapping that row sets RESULT_OK
 * with index 1 in the result intent.
 */
package com.garvoza.client.base;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.garvoza.client.base.activity.ValidCouponActivity;
import com.garvoza.client.base.entry.Coupon2;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.http.GsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ValidCouponActivityTest {

    /** The coupons come in as JSON with the current index; the picked one's index goes back. */
    @Test
    public void pickingACouponReturnsIt() {
        // Two coupons: the first sets only a discount rate, the second sets type 1 and an amount
        // of 10.
        Coupon2 discount = new Coupon2();
        discount.couponDiscount = 8.5;
        Coupon2 money = new Coupon2();
        money.couponType = 1;
        money.couponMoney = 10;
        // The list travels as JSON through GsonUtil, so the screen must parse it back into
        // coupons.
        Intent intent = new Intent(App.getContext(), ValidCouponActivity.class)
                .putExtra("coupon_index", 0).putExtra("coupon_list", GsonUtil.toJson(Arrays.asList(discount, money)));
        ValidCouponActivity activity = Robolectric.buildActivity(ValidCouponActivity.class, intent).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv);
        // Row 1 is the money coupon; its amount of 10 is expected to display as 10.0.
        RecyclerView.ViewHolder row = rv.findViewHolderForAdapterPosition(1);
        assertEquals("10.0", ((TextView) row.itemView.findViewById(R.id.coupon_money)).getText().toString());

        row.itemView.performClick();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // Using -1 as the default makes a missing extra fail instead of matching a real index.
        assertEquals(1, shadow.getResultIntent().getIntExtra("coupon_index", -1));
    }
}
