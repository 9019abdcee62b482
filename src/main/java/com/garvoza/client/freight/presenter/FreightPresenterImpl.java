package com.garvoza.client.freight.presenter;

import com.garvoza.client.base.entry.Coupon2;
import com.garvoza.client.freight.contract.FreightContract;
import com.garvoza.client.freight.entry.FreRequest;
import com.garvoza.client.freight.entry.FreightType;
import com.garvoza.client.freight.entry.WayPoint;
import com.garvoza.client.lib.error.ApiErrorUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The order form: the quote of the route for the vehicle type, the member's coupons (loaded with
 * the type) and the chosen one, and placing the order.
 */
public class FreightPresenterImpl extends FreightContract.Presenter {

    private FreightType type;
    private List<Coupon2> coupons;
    private Coupon2 coupon;

    @Override
    public void onStart() {
    }

    public void setFreightType(FreightType type) {
        this.type = type;
        rxManager.add(model.queryCoupons().subscribe(list -> coupons = list,
                e -> view.showToast(ApiErrorUtil.getMessage(e))));
    }

    /** Quotes start, the stops and end, in that order; nothing without both ends. */
    public void queryBudget(WayPoint start, WayPoint end, List<WayPoint> ways) {
        if (start == null || end == null) {
            return;
        }
        List<WayPoint> points = new ArrayList<>();
        points.add(start);
        points.addAll(ways);
        points.add(end);
        view.showPriceLoading();
        rxManager.add(model.queryBudget(type.id, points).subscribe(budget -> view.showBudget(budget, coupon), e -> {
            view.showPriceError();
            view.showToast(ApiErrorUtil.getMessage(e));
        }));
    }

    public List<Coupon2> getCoupons() {
        return coupons;
    }

    /** The coupon at the index of getCoupons(), or null. */
    public Coupon2 getCoupon(int index) {
        return coupons != null && index >= 0 && index < coupons.size() ? coupons.get(index) : null;
    }

    public void setCoupon(Coupon2 coupon) {
        this.coupon = coupon;
    }

    public void createOrder(FreRequest request) {
        view.showProgress();
        rxManager.add(model.createOrder(request).subscribe(id -> {
            view.hideProgress();
            view.confirmSaveLines();
        }, e -> {
            view.hideProgress();
            if (ApiErrorUtil.getCode(e) == UNPAID) {
                view.showNoPayDialog();
            } else {
                view.showToast(ApiErrorUtil.getMessage(e));
            }
        }));
    }
}
