package com.garvoza.client.base.base;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.garvoza.client.lib.widget.MultiStateView;
import com.garvoza.client.lib.widget.more.BaseMoreAdapter;
import com.garvoza.client.lib.widget.more.MoreRecyclerView;

import java.util.List;

/**
 * Drives a paged list: loads the first page at once, again on a swipe or a tap on the error or
 * empty text, and the next page when the list's last row shows; shows the pages and the state.
 */
public class ListRefreshController implements SwipeRefreshLayout.OnRefreshListener,
        BaseMoreAdapter.OnLoadMoreListener, MultiStateView.OnClickStateListener {

    /** A presenter that loads a list page by page. */
    public interface ListPresenter {
        void refresh();

        void loadMore();
    }

    private final ListPresenter presenter;
    private final MultiStateView stateView;
    private final SwipeRefreshLayout refreshLayout;
    private final BaseMoreAdapter adapter;
    /** A next page is on its way; the last row asks only once meanwhile. */
    private boolean loadingMore;

    public ListRefreshController(Context context, ListPresenter presenter, MultiStateView stateView,
                                 SwipeRefreshLayout refreshLayout, MoreRecyclerView recyclerView, BaseMoreAdapter adapter) {
        this.presenter = presenter;
        this.stateView = stateView;
        this.refreshLayout = refreshLayout;
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(this);
        stateView.setOnClickStateListener(this);
        stateView.setStatus(10002);
        presenter.refresh();
    }

    @Override
    public void onRefresh() {
        presenter.refresh();
    }

    @Override
    public void onLoadMore() {
        if (!loadingMore) {
            loadingMore = true;
            presenter.loadMore();
        }
    }

    @Override
    public void onClickState(int code, View view) {
        stateView.setStatus(10002);
        presenter.refresh();
    }

    /** A page has come: the first page replaces the list, a next one is appended. */
    public void setData(List rows, boolean lastPage, boolean firstPage) {
        loadingMore = false;
        refreshLayout.setRefreshing(false);
        adapter.setItems(rows, firstPage, !lastPage);
        stateView.setStatus(firstPage && rows.isEmpty() ? 10005 : 10001);
    }

    /** Shows the error state only while nothing has loaded yet. */
    public void onLoadFailed(boolean firstLoad) {
        loadingMore = false;
        refreshLayout.setRefreshing(false);
        if (firstLoad) {
            stateView.setStatus(10004);
        }
    }
}
