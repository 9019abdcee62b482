/*
 * Sets the calls for the paged list of the member's freight orders. The presenter also serves as
 * ListRefreshController's list presenter, and the view gets each page with whether to scroll up
 * and whether more pages follow.
 */
package com.garvoza.client.freight.contract;

import com.garvoza.client.base.base.ListRefreshController;
import com.garvoza.client.freight.entry.HYOrder;
import com.garvoza.client.lib.http.Page;
import com.garvoza.client.lib.mvp.BasePresenter;

import java.util.List;

import rx.Observable;

public interface OrderHYContract {

    interface OrderHYView {
        void showMsg(String msg);

        void showLoadFailed(boolean firstLoad);

        void showOrders(List<HYOrder> orders, boolean scrollToTop, boolean hasNext);
    }

    interface Model {
        Observable<Page<HYOrder>> queryOrders(int page, int rows);
    }

    abstract class Presenter extends BasePresenter<Model, OrderHYView> implements ListRefreshController.ListPresenter {
    }
}
