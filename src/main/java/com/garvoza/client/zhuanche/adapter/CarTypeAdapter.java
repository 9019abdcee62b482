package com.garvoza.client.zhuanche.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvoza.client.base.util.DialogUtils;
import com.garvoza.client.zhuanche.entry.CarTypeBean;
import com.garvoza.client.zhuanche.fragment.MapZC;

import java.util.ArrayList;
import java.util.List;

/**
 * The car types of the private-car tab, one page each; the beans also carry each type's price
 * and coupon once estimated.
 */
public class CarTypeAdapter extends PagerAdapter {

    private final Context context;
    private final List<CarTypeBean> cars;

    public CarTypeAdapter(MapZC fragment, List<CarTypeBean> cars) {
        this.context = fragment.getActivity();
        this.cars = cars != null ? cars : new ArrayList<CarTypeBean>();
    }

    public List<CarTypeBean> getCarTypes() {
        return cars;
    }

    /** What the chosen cars cost after their coupons. */
    public double getTotalPrice() {
        double total = 0;
        for (CarTypeBean car : cars) {
            if (car.carNumber > 0) {
                total += car.money * car.carNumber
                        - DialogUtils.getCouponMoney(car.couponType, car.couponDiscount, car.couponMoney, car.money);
            }
        }
        return total;
    }

    /** The price area the chosen car type was estimated in for the service; 0 before an estimate. */
    public long getCityId(String serviceCode) {
        for (CarTypeBean car : cars) {
            if (car.carNumber > 0 && car.getpriceId(serviceCode) != 0) {
                return car.newAreaId;
            }
        }
        return 0;
    }

    @Override
    public int getCount() {
        return cars.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TextView page = new TextView(context);
        page.setGravity(Gravity.CENTER);
        page.setText(cars.get(position).typeName);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
