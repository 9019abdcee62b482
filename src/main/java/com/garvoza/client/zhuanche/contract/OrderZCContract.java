/*
 * Ties the private-car order history together. The model loads one page of orders. The view gets
 * each page with flags for first and last page, or a failure flagged as first load or not.
 */
package com.garvoza.client.zhuanche.contract;

import com.garvoza.client.base.base.ListRefreshController;
import com.garvoza.client.lib.http.Page;
import com.garvoza.client.lib.mvp.BasePresenter;
import com.garvoza.client.zhuanche.entry.ZCOrder;

import java.util.List;

import rx.Observable;

public interface OrderZCContract {

    interface OrderZCView {
        void showMsg(String msg);

        void onLoadFailed(boolean firstLoad);

        void showOrders(List<ZCOrder> orders, boolean lastPage, boolean firstPage);
    }

    interface Model {
        Observable<Page<ZCOrder>> queryOrders(int page, int rows);
    }

    abstract class Presenter extends BasePresenter<Model, OrderZCView> implements ListRefreshController.ListPresenter {
    }
}
