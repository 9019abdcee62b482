package com.garvoza.client.freight.presenter;

import com.garvoza.client.freight.contract.OrderHYContract;
import com.garvoza.client.lib.error.ApiErrorUtil;

/**
 * Pages the 货运 orders 20 at a time; refresh loads page 1 again.
 */
public class OrderHYPresenter extends OrderHYContract.Presenter {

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
        rxManager.add(model.queryOrders(page, 20).subscribe(result -> {
            boolean hasNext = page * 20 < result.total;
            view.showOrders(result.rows, page == 1, hasNext);
            firstLoad = false;
            pageNumber = hasNext ? page + 1 : page;
        }, e -> {
            view.showLoadFailed(firstLoad);
            view.showMsg(ApiErrorUtil.getMessage(e));
        }));
    }
}
