/*
 * Contract of the all-orders list. The model loads one page given a number and size, and the view
 * shows each page with first/last flags or reports a failure. The presenter also serves as a
 * ListRefreshController.ListPresenter.
 */
package com.garvoza.client.base.contract;

import com.garvoza.client.base.base.ListRefreshController;
import com.garvoza.client.base.entry.AllOrders;
import com.garvoza.client.lib.http.Page;
import com.garvoza.client.lib.mvp.BasePresenter;

import java.util.List;

import rx.Observable;

public interface AllOrderContract {

    interface AllOrderView {
        void loadFailed(boolean firstLoad);

        void showOrders(List<AllOrders> orders, boolean lastPage, boolean firstPage);

        void showMsg(String msg);
    }

    interface Model {
        Observable<Page<AllOrders>> loadOrders(int pageNum, int pageSize);
    }

    abstract class Presenter extends BasePresenter<Model, AllOrderView> implements ListRefreshController.ListPresenter {
        public abstract void loadMore();

        public abstract void refresh();
    }
}
