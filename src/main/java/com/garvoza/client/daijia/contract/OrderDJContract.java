/*
 * Declares the order list's roles: a view that shows pages of orders or a load failure, a paged
 * model query, and a presenter that also implements ListRefreshController.ListPresenter so it can
 * be handed to that controller.
 */
package com.garvoza.client.daijia.contract;

import com.garvoza.client.base.base.ListRefreshController;
import com.garvoza.client.daijia.entry.DJOrder;
import com.garvoza.client.lib.http.Page;
import com.garvoza.client.lib.mvp.BasePresenter;

import java.util.List;

import rx.Observable;

public interface OrderDJContract {

    interface OrderDJView {
        void showMsg(String msg);

        void showLoadFailed(boolean firstLoad);

        void showOrders(List<DJOrder> orders, boolean lastPage, boolean firstPage);
    }

    interface Model {
        Observable<Page<DJOrder>> queryOrders(int page, int rows);
    }

    abstract class Presenter extends BasePresenter<Model, OrderDJView> implements ListRefreshController.ListPresenter {
    }
}
