package com.garvoza.client.daijia.presenter;

import com.garvoza.client.daijia.contract.OrderDJContract;
import com.garvoza.client.daijia.entry.DJOrder;
import com.garvoza.client.lib.error.ApiErrorUtil;
import com.garvoza.client.lib.http.Page;

import rx.Subscriber;

/**
 * Pages the 代驾 orders 20 at a time; refresh loads page 1 again.
 */
public class OrderDJPresenter extends OrderDJContract.Presenter {

    /** The next 1-based page loadMore requests. */
    private int pageNumber = 1;
    /** True until a page has loaded. */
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
        rxManager.add(model.queryOrders(page, 20).subscribe(new Subscriber<Page<DJOrder>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.showLoadFailed(firstLoad);
                view.showMsg(ApiErrorUtil.getMessage(e));
            }

            @Override
            public void onNext(Page<DJOrder> result) {
                if (result == null || result.rows == null) {
                    view.showLoadFailed(firstLoad);
                    return;
                }
                // The last page keeps pageNumber, so a further loadMore asks for it again.
                view.showOrders(result.rows, page * 20 >= result.total, page == 1);
                firstLoad = false;
                pageNumber = page * 20 < result.total ? page + 1 : page;
            }
        }));
    }
}
