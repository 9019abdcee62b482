/*
 * Paging contract for the errand order list: the presenter asks Model for one page at a time and
 * hands the rows to OrderPTView.
 */
package com.garvoza.client.paotui.contract;

import com.garvoza.client.base.base.ListRefreshController;
import com.garvoza.client.paotui.entry.PTOrder;
import com.garvoza.client.lib.http.Page;
import com.garvoza.client.lib.mvp.BasePresenter;

import java.util.List;

import rx.Observable;

public interface OrderPTContract {

    interface OrderPTView {
        void showMsg(String msg);

        /**
         * firstLoad stays true until any page has loaded successfully.
         */
        void showLoadFailed(boolean firstLoad);

        void showOrders(List<PTOrder> orders, boolean lastPage, boolean firstPage);
    }

    interface Model {
        Observable<Page<PTOrder>> queryOrders(int page, int rows);
    }

    abstract class Presenter extends BasePresenter<Model, OrderPTView> implements ListRefreshController.ListPresenter {
    }
}
