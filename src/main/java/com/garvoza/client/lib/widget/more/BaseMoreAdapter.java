/*
 * Keeps data rows in a list and adds one extra row while hasMore is set. That row sits at position
 * items.size(), gets view type -1 and shows a plain centred loading text. Binding it calls the
 * load-more listener. setItems then appends the next page, or replaces every row for a first page,
 * and decides whether the extra row stays.
 */
package com.garvoza.client.lib.widget.more;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list that grows page by page: while more pages remain, a last row says so, and showing that
 * row asks the listener for the next page.
 */
public abstract class BaseMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_MORE = -1;

    /**
     * Protected so subclasses can read rows by position when binding. The raw list accepts any row
     * type.
     */
    protected List items = new ArrayList();
    private boolean hasMore;
    private OnLoadMoreListener loadMoreListener;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    /** Replaces the rows (a first page) or appends them (a next page). */
    @SuppressWarnings("unchecked")
    public void setItems(List rows, boolean replace, boolean hasMore) {
        // With replace false the rows are appended, so calling twice with the same page duplicates
        // it.
        if (replace) {
            items.clear();
        }
        items.addAll(rows);
        this.hasMore = hasMore;
        notifyDataSetChanged();
    }

    protected abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    @Override
    public int getItemCount() {
        // For example, 20 rows with more pages gives 21, the last being the loading row. With no
        // more pages the count is 20.
        return items.size() + (hasMore ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Every data row reports type 0, so onCreateItemViewHolder in a subclass always receives
        // 0.
        return position == items.size() ? TYPE_MORE : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != TYPE_MORE) {
            return onCreateItemViewHolder(parent, viewType);
        }
        TextView more = new TextView(parent.getContext());
        more.setText("加载中...");
        more.setGravity(Gravity.CENTER);
        more.setPadding(0, 24, 0, 24);
        more.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(more) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any rebind of the loading row, such as after notifyDataSetChanged or when scrolling back
        // to it, calls onLoadMore again. The listener therefore sees repeated calls while a page
        // is still loading.
        if (position < items.size()) {
            onBindItemViewHolder(holder, position);
        } else if (loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }
}
