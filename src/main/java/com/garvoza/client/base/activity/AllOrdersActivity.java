/*
 * Shows the member's orders through a ListRefreshController, which is given the presenter, state
 * view, swipe layout, list and adapter, and handles first load, refresh, paging and failure. The
 * presenter reports back through showOrders and loadFailed, and both hand their arguments straight
 * to the controller. Messages go out as toasts. Each row gets the shared adapter's binding plus
 * its service label and status text.
 */
package com.garvoza.client.base.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.garvoza.client.base.R;
import com.garvoza.client.base.adapter.OrderAdapter;
import com.garvoza.client.base.base.ListRefreshController;
import com.garvoza.client.base.base.MVPActivity;
import com.garvoza.client.base.contract.AllOrderContract;
import com.garvoza.client.base.entry.AllOrders;
import com.garvoza.client.base.model.AllOrdersModel;
import com.garvoza.client.base.presenter.AllOrdersPresenter;
import com.garvoza.client.base.util.DialogUtils;
import com.garvoza.client.lib.widget.MultiStateView;
import com.garvoza.client.lib.widget.ToastUtil;
import com.garvoza.client.lib.widget.more.MoreRecyclerView;

import java.util.List;

/**
 * The member's orders of every service, newest first: a swipe reloads them, the list's end loads
 * the next 20. Each row is badged with its service and reads its state as that service numbers it.
 */
public class AllOrdersActivity extends MVPActivity<AllOrdersPresenter, AllOrdersModel> implements AllOrderContract.AllOrderView {

    /**
     * Indexed directly by an order's orderType, so type 1 reads "代驾" and type 3 reads "跑腿". Slot 0
     * holds null, so a type of 0 leaves the label empty.
     */
    private static final String[] SERVICE_NAMES = {null, "代驾", "专车", "跑腿", "货运", "专线"};

    private ListRefreshController listHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_orders;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        initToolbar((Toolbar) findViewById(R.id.toolbar), getString(R.string.base_all_orders));
        // The override lets the base adapter bind the row first, then overwrites the service label
        // and the status text, which DialogUtils works out from the order and its type.
        OrderAdapter adapter = new OrderAdapter(0) {
            @Override
            protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
                super.onBindItemViewHolder(holder, position);
                AllOrders order = (AllOrders) items.get(position);
                ((TextView) holder.itemView.findViewById(R.id.order_type)).setText(SERVICE_NAMES[order.orderType]);
                ((TextView) holder.itemView.findViewById(R.id.order_status)).setText(DialogUtils.getStatusText(order, order.orderType));
            }
        };
        adapter.setShowBadge(true);
        // loadFailed and showOrders use this controller, so they rely on initViews having run
        // before the presenter answers.
        listHelper = new ListRefreshController(this, presenter, (MultiStateView) findViewById(R.id.state_view),
                (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout), (MoreRecyclerView) findViewById(R.id.recyclerView), adapter);
    }

    @Override
    public void loadFailed(boolean firstLoad) {
        listHelper.onLoadFailed(firstLoad);
    }

    @Override
    public void showOrders(List<AllOrders> orders, boolean lastPage, boolean firstPage) {
        listHelper.setData(orders, lastPage, firstPage);
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.show(this, msg);
    }
}
