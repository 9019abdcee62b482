/*
 * Shows the user's errand orders in a paged, pull-to-refresh list. createPresenter builds an
 * OrderPTPresenter on an OrderPTModel, and initViews hands that presenter, the list, the refresh
 * layout, the state view and an OrderAdapter to a ListRefreshController. The presenter's page
 * results come back through showOrders or showLoadFailed into that controller. Tapping an order
 * routes to a screen chosen by its status.
 */
package com.garvoza.client.paotui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garvoza.client.base.adapter.ItemActionListener;
import com.garvoza.client.base.adapter.OrderAdapter;
import com.garvoza.client.base.base.BaseFragment;
import com.garvoza.client.base.base.ListRefreshController;
import com.garvoza.client.base.entry.BaseOrder;
import com.garvoza.client.base.listener.OrderActionListener;
import com.garvoza.client.base.util.DensityUtil;
import com.garvoza.client.base.view.ItemSpacingDecoration;
import com.garvoza.client.paotui.R;
import com.garvoza.client.paotui.R2;
import com.garvoza.client.paotui.contract.OrderPTContract;
import com.garvoza.client.paotui.entry.PTOrder;
import com.garvoza.client.paotui.model.OrderPTModel;
import com.garvoza.client.paotui.presenter.OrderPTPresenter;
import com.garvoza.client.lib.mvp.BasePresenter;
import com.garvoza.client.lib.widget.MultiStateView;
import com.garvoza.client.lib.widget.ToastUtil;
import com.garvoza.client.lib.widget.more.MoreRecyclerView;

import java.util.List;

/**
 * 跑腿订单列表
 */
public class OrderPTFragment extends BaseFragment implements ItemActionListener, OrderActionListener, OrderPTContract.OrderPTView {

    @BindView(R2.id.recyclerView)
    MoreRecyclerView recyclerView;
    @BindView(R2.id.swipe_refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R2.id.state_view)
    MultiStateView stateView;

    /**
     * Set in initViews; the view callbacks below use it, so they assume initViews has run.
     */
    private ListRefreshController listHelper;
    private OrderPTPresenter presenter;

    @Override
    protected void initViews(ViewGroup container, View view, Bundle savedInstanceState) {
        OrderAdapter adapter = new OrderAdapter(3);
        adapter.setListener(this);
        recyclerView.addItemDecoration(new ItemSpacingDecoration(getActivity(),
                DensityUtil.dp2px(getActivity(), 33), DensityUtil.dp2px(getActivity(), 10)));
        // Built with the presenter field, so createPresenter has to run before initViews or the
        // controller gets null.
        listHelper = new ListRefreshController(context, presenter, stateView, refreshLayout, recyclerView, adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.base_order_refresh;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Every time the fragment becomes visible again, the list goes back to page 1.
        if (!hidden) {
            refresh();
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        presenter = new OrderPTPresenter();
        // The presenter is attached to its model and to this fragment before it is returned.
        presenter.attach(new OrderPTModel(), this);
        return presenter;
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.show(context, msg);
    }

    @Override
    public void showLoadFailed(boolean firstLoad) {
        listHelper.onLoadFailed(firstLoad);
    }

    @Override
    public void showOrders(List<PTOrder> orders, boolean lastPage, boolean firstPage) {
        listHelper.setData(orders, lastPage, firstPage);
    }

    /**
     * Opens the order on the screen for its state: under way (0 to 4) the running screen, or
     * the payment screen once the errand waits for payment; completed (5) the review, or the
     * rating screen while it is not rated. Cancelled orders open nothing.
     */
    @Override
    public void onOrderClick(BaseOrder baseOrder) {
        // Orders of any other BaseOrder subclass are ignored.
        if (!(baseOrder instanceof PTOrder)) {
            return;
        }
        PTOrder order = (PTOrder) baseOrder;
        String path = null;
        // Example: status 3 with treatment set opens PTPayActivity, status 5 not yet reviewed
        // opens OrderEstimateActivity, and status 7 leaves path null, so nothing opens.
        if (order.status >= 0 && order.status <= 4) {
            path = order.treatment ? "/paotui/PTPayActivity" : "/paotui/PTRunningActivity";
        } else if (order.status == 5) {
            path = order.review ? "/paotui/OrderReviewActivity" : "/paotui/OrderEstimateActivity";
        }
        if (path != null) {
            // The target screens read the id back from the "orderId" extra.
            ARouter.getInstance().build(path).withLong("orderId", order.id).navigation();
        }
    }

    @Override
    public void refresh() {
        // The spinner is shown first; presenter.refresh then reloads page 1.
        refreshLayout.setRefreshing(true);
        presenter.refresh();
    }
}
