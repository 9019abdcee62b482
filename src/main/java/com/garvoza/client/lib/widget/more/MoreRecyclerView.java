package com.garvoza.client.lib.widget.more;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A vertical list for a BaseMoreAdapter, which loads the next page when its last row shows.
 */
public class MoreRecyclerView extends RecyclerView {

    public MoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }
}
