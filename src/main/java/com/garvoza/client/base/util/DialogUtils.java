package com.garvoza.client.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;

import com.garvoza.client.base.BaseConfig;
import com.garvoza.client.base.entry.BaseOrder;
import com.garvoza.client.base.entry.Coupon2;
import com.garvoza.client.base.entry.EmService;
import com.garvoza.client.base.entry.Member;
import com.garvoza.client.lib.app.ActivityStack;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.http.GsonUtil;
import com.garvoza.client.lib.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Hints, the signed-in member, and the services of the app.
 */
public class DialogUtils {

    /** A lasting hint that a permission was denied, with a way to the app's settings. */
    public static void showDeniedHint(final Activity activity, View view, int messageId) {
        Snackbar.make(view, messageId, Snackbar.LENGTH_INDEFINITE)
                .setAction("去设置", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null)));
                    }
                }).show();
    }

    /** A lasting hint on why the permissions are needed, whose action asks for them again. */
    public static void showRationaleHint(final Activity activity, View view, int messageId,
                                         final String[] permissions, final int requestCode) {
        Snackbar.make(view, messageId, Snackbar.LENGTH_INDEFINITE)
                .setAction("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityCompat.requestPermissions(activity, permissions, requestCode);
                    }
                }).show();
    }

    /** Signed in when the (encrypted) phone is stored. */
    public static boolean isLogin() {
        return !TextUtils.isEmpty(App.getPreferences().getString("phone", null));
    }

    /** Keeps the member for the screens that show it when it cannot be loaded. */
    public static void saveMember(String phone, Member member) {
        SharedPreferences.Editor editor = App.getEditor();
        editor.putString("member_key", GsonUtil.toJson(member));
        editor.putString("user_name", TextUtils.isEmpty(member.name) ? phone : member.name);
        editor.putBoolean("memberInBlackList", member.inBlackList);
        editor.apply();
    }

    public static boolean isForeground() {
        return ActivityStack.getInstance().isForeground();
    }

    /** The fare rules page; its address (BaseConfig.webUrl) is hidden from this source, so blank. */
    public static String getPriceUrl() {
        return BaseConfig.webUrl;
    }

    /** The services this app has, in tab order. */
    public static List<EmService> getServiceList(Context context) {
        List<EmService> services = new ArrayList<>();
        services.add(new EmService("专车", "service_zhuanche"));
        services.add(new EmService("代驾", "service_daijia"));
        services.add(new EmService("货运", "service_huoyun"));
        services.add(new EmService("专线", "service_zhuanxian"));
        services.add(new EmService("跑腿", "service_paotui"));
        return services;
    }

    /**
     * The order list's state word. Daijia orders (type 1) end with 6 and are cancelled with 5;
     * the other services end with 5. 1 to 4 are under way, waiting for payment with treatment.
     */
    public static String getStatusText(BaseOrder order, int orderType) {
        int done = orderType == 1 ? 6 : 5;
        if (order.status == 0) {
            return "新单";
        } else if (order.status >= 1 && order.status <= 4) {
            return order.treatment ? "待支付" : "执行中";
        } else if (order.status == done) {
            return order.review ? "已完成" : "待评价";
        }
        return "已销单";
    }

    /**
     * The amount a coupon takes off the price: a discount coupon (type 0, e.g. 8.5 for 85 %)
     * takes its share, another coupon its money up to the price; no coupon (a negative type)
     * takes nothing.
     */
    public static double getCouponMoney(int couponType, double couponDiscount, double couponMoney, double price) {
        if (couponType < 0) {
            return 0;
        }
        if (couponType == 0) {
            return price * (10 - couponDiscount) / 10;
        }
        return Math.min(couponMoney, price);
    }

    /** The price to pay after the coupon, if any. */
    public static double calcActualPrice(double money, Coupon2 coupon) {
        return coupon == null ? money : money - getCouponMoney(coupon.couponType, coupon.couponDiscount, coupon.couponMoney, money);
    }

    /** How the coupon reads: "8.5折" or "减10.00元". */
    public static String getCouponText(Context context, Coupon2 coupon) {
        return coupon.couponType == 0 ? coupon.couponDiscount + "折" : "减" + DateUtils.format(coupon.couponMoney, "0.00") + "元";
    }
}
