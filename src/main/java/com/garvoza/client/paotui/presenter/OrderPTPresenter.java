package com.garvoza.client.paotui.presenter;

import com.garvoza.client.paotui.contract.OrderPTContract;
import com.garvoza.client.paotui.entry.PTOrder;
import com.garvoza.client.lib.error.ApiErrorUtil;
import com.garvoza.client.lib.http.Page;

import rx.Subscriber;

/**
 * Pages the 跑腿 orders 20 at a time; refresh loads page 1 again.
 */
public class OrderPTPresenter extends OrderPTContract.Presenter {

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
        rxManager.add(model.queryOrders(page, 20).subscribe(new Subscriber<Page<PTOrder>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.showLoadFailed(firstLoad);
                view.showMsg(ApiErrorUtil.getMessage(e));
            }

            @Override
            public void onNext(Page<PTOrder> result) {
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
