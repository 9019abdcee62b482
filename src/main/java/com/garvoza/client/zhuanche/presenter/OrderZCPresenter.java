/*
 * Pages the user's ride orders twenty at a time. refresh always reloads page one, while loadMore
 * requests pageNumber, the next page not yet shown. Both advance pageNumber only when rows remain
 * beyond those already loaded, and both report failures through onLoadFailed.
 */
package com.garvoza.client.zhuanche.presenter;

import rx.Subscriber;

import com.garvoza.client.lib.error.ApiErrorUtil;
import com.garvoza.client.lib.http.Page;
import com.garvoza.client.zhuanche.contract.OrderZCContract;
import com.garvoza.client.zhuanche.entry.ZCOrder;

public class OrderZCPresenter extends OrderZCContract.Presenter {

    /**
     * The page loadMore asks for next. It stays on the last page once every row is loaded, so a
     * further loadMore requests that page again.
     */
    private int pageNumber = 1;
    /**
     * Passed to onLoadFailed on every failure; it becomes false after the first page that has
     * rows.
     */
    private boolean firstLoad = true;

    @Override
    public void onStart() {

    }

    @Override
    public void refresh() {
        rxManager.add(model.queryOrders(1, 20).subscribe(new Subscriber<Page<ZCOrder>>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.onLoadFailed(firstLoad);
                view.showMsg(ApiErrorUtil.getMessage(e));
            }

            @Override
            public void onNext(Page<ZCOrder> page) {
                handlePage(page);
            }

            private void handlePage(Page<ZCOrder> page) {
                pageNumber = 1;
                if (page == null || page.rows == null) {
                    view.onLoadFailed(firstLoad);
                } else {
                    // Example with 45 orders: page 1 gives 20 < 45, so more exist and pageNumber
                    // becomes 2; page 2 gives 40 < 45, so it becomes 3; page 3 gives 60 >= 45, so
                    // the view is told the list is complete.
                    view.showOrders(page.rows, pageNumber * 20 >= page.total, true);
                    firstLoad = false;
                    if (pageNumber * 20 < page.total) {
                        pageNumber++;
                    }
                }
            }
        }));
    }

    @Override
    public void loadMore() {
        rxManager.add(model.queryOrders(pageNumber, 20).subscribe(new Subscriber<Page<ZCOrder>>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.onLoadFailed(firstLoad);
                view.showMsg(ApiErrorUtil.getMessage(e));
            }

            @Override
            public void onNext(Page<ZCOrder> page) {
                handlePage(page);
            }

            private void handlePage(Page<ZCOrder> page) {
                if (page == null || page.rows == null) {
                    view.onLoadFailed(firstLoad);
                } else {
                    // The last argument is true only while pageNumber is 1, which matches the true
                    // that refresh always sends for page one.
                    view.showOrders(page.rows, pageNumber * 20 >= page.total, pageNumber == 1);
                    firstLoad = false;
                    if (pageNumber * 20 < page.total) {
                        pageNumber++;
                    }
                }
            }
        }));
    }
}
