/*
 * Pages the member's orders for the list screen: refresh reloads page 1, and loadMore asks for
 * pageNumber, which load advances only while more rows remain. The model adds the member's phone
 * to each request.
 */
package com.garvoza.client.zhuanxian.presenter;

import com.garvoza.client.base.base.ListRefreshController;
import com.garvoza.client.lib.error.ApiErrorUtil;
import com.garvoza.client.lib.http.Page;
import com.garvoza.client.lib.mvp.BasePresenter;
import com.garvoza.client.lib.subscriber.RequestSubscriber;
import com.garvoza.client.zhuanxian.contract.OrderZXContract;
import com.garvoza.client.zhuanxian.entry.ZXOrder;
import com.garvoza.client.zhuanxian.model.OrderZXModel;

/**
 * Pages the 专线 orders 20 at a time; refresh loads page 1 again.
 */
public class OrderZXPresenter extends BasePresenter<OrderZXModel, OrderZXContract.OrderZxView>
        implements ListRefreshController.ListPresenter {

    private static final int ROWS = 20;
    private int pageNumber = 1;
    private boolean firstLoad = true;

    @Override
    public void onStart() {
    }

    @Override
    public void refresh() {
        load(1);
    }

    @Override
    public void loadMore() {
        load(pageNumber);
    }

    private void load(final int page) {
        rxManager.add(model.queryOrders(page, ROWS).subscribe(new RequestSubscriber<Page<ZXOrder>>() {
            @Override
            public void onNext(Page<ZXOrder> result) {
                // hasMore is page * 20 < total: with total 20, page 1 gives 20 < 20, which is
                // false, so no further page is offered and pageNumber stays 1.
                view.showList(result.rows, page == 1, page * ROWS < result.total);
                firstLoad = false;
                pageNumber = page * ROWS < result.total ? page + 1 : page;
            }

            @Override
            public void onError(Throwable e) {
                // firstLoad turns false after the first page arrives, so the view can tell an
                // initial failure from a failed later page.
                view.onLoadFailed(firstLoad);
                view.showMessage(ApiErrorUtil.getMessage(e));
            }
        }));
    }
}
