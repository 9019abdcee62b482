/*
 * Loads the order list in pages of 20: refresh restarts from page 1, and loadMore fetches the page
 * held in pageNum. Both handlers advance pageNum only while more rows remain, so after a success
 * it holds the page to fetch next. firstLoad stays true until one page has arrived and is passed
 * to loadFailed, which lets the view tell a failure with nothing shown apart from a failed extra
 * page.
 */
package com.garvoza.client.base.presenter;

import rx.Subscriber;

import com.garvoza.client.base.contract.AllOrderContract;
import com.garvoza.client.base.entry.AllOrders;
import com.garvoza.client.lib.error.ApiErrorUtil;
import com.garvoza.client.lib.http.Page;

public class AllOrdersPresenter extends AllOrderContract.Presenter {

    private boolean firstLoad = true;
    private int pageNum = 1;

    @Override
    public void loadMore() {
        rxManager.add(model.loadOrders(pageNum, 20).subscribe(new Subscriber<Page<AllOrders>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.loadFailed(firstLoad);
                view.showMsg(ApiErrorUtil.getMessage(e));
            }

            @Override
            public void onNext(Page<AllOrders> page) {
                if (page != null && page.rows != null) {
                    // The second flag is true once the rows seen so far reach total: pageNum 2
                    // with total 35 gives 40 >= 35. The third flag is true only for page 1.
                    view.showOrders(page.rows, pageNum * 20 >= page.total, pageNum == 1);
                    firstLoad = false;
                    // With total 35, page 1 gives 20 < 35, so pageNum becomes 2 for the next
                    // loadMore.
                    if (pageNum * 20 < page.total) {
                        pageNum++;
                    }
                } else {
                    view.loadFailed(firstLoad);
                }
            }
        }));
    }

    @Override
    public void onStart() {

    }

    @Override
    public void refresh() {
        rxManager.add(model.loadOrders(1, 20).subscribe(new Subscriber<Page<AllOrders>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.loadFailed(firstLoad);
                view.showMsg(ApiErrorUtil.getMessage(e));
            }

            @Override
            public void onNext(Page<AllOrders> page) {
                // Resetting before the checks makes the page arithmetic below start from page 1,
                // whatever loadMore had advanced pageNum to.
                pageNum = 1;
                if (page != null && page.rows != null) {
                    view.showOrders(page.rows, pageNum * 20 >= page.total, true);
                    firstLoad = false;
                    if (pageNum * 20 < page.total) {
                        pageNum++;
                    }
                } else {
                    view.loadFailed(firstLoad);
                }
            }
        }));
    }
}
