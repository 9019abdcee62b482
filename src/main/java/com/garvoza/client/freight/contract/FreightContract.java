package com.garvoza.client.freight.contract;

import com.garvoza.client.base.entry.Budget;
import com.garvoza.client.base.entry.Coupon2;
import com.garvoza.client.freight.entry.FreRequest;
import com.garvoza.client.freight.entry.WayPoint;
import com.garvoza.client.lib.mvp.BasePresenter;

import java.util.List;

import rx.Observable;

public interface FreightContract {

    interface FreightView {
        void showToast(String msg);

        void showPriceLoading();

        void showPriceError();

        /** The quote with the chosen coupon (null: none chosen). */
        void showBudget(Budget budget, Coupon2 coupon);

        void showProgress();

        void hideProgress();

        /** The order is placed. */
        void confirmSaveLines();

        /** The member has an order still to pay and may not place another. */
        void showNoPayDialog();
    }

    interface Model {
        /** The quote for the vehicle type along the points, in their order. */
        Observable<Budget> queryBudget(long typeId, List<WayPoint> points);

        Observable<List<Coupon2>> queryCoupons();

        /** The new order's id. */
        Observable<Long> createOrder(FreRequest request);
    }

    abstract class Presenter extends BasePresenter<Model, FreightView> {
        /** The server's code for "an order is still to pay". */
        public static final int UNPAID = -3;
    }
}
