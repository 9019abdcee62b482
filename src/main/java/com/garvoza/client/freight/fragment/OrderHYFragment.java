/*
 * Shows the user's freight orders in a paged, pull-to-refresh list and opens the matching screen
 * when an order is tapped. initViews builds the adapter and item spacing, then gives paging and
 * empty, error and loading states to ListRefreshController together with the presenter field that
 * createPresenter sets. The presenter's results come back through showOrders and showLoadFailed.
 * Whenever the fragment becomes visible again, refresh shows the spinner and asks the presenter to
 * reload.
 */
package com.garvoza.client.freight.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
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
import com.garvoza.client.freight.R;
import com.garvoza.client.freight.contract.OrderHYContract;
import com.garvoza.client.freight.entry.HYOrder;
import com.garvoza.client.freight.model.OrderHYModel;
import com.garvoza.client.freight.presenter.OrderHYPresenter;
import com.garvoza.client.lib.mvp.BasePresenter;
import com.garvoza.client.lib.widget.ToastUtil;
import com.garvoza.client.lib.widget.MultiStateView;
import com.garvoza.client.lib.widget.more.MoreRecyclerView;

import java.util.List;

public class OrderHYFragment extends BaseFragment implements ItemActionListener, OrderActionListener, OrderHYContract.OrderHYView {
    @BindView(R.id.state_view)
    MultiStateView stateView;
    @BindView(R.id.recyclerView)
    MoreRecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout refreshLayout;

    private OrderHYPresenter presenter;
    private ListRefreshController listController;

    @Override
    protected int getLayoutId() {
        return R.layout.base_order_refresh;
    }

    @Override
    protected void initViews(ViewGroup viewGroup, View parent, Bundle savedInstanceState) {
        OrderAdapter adapter = new OrderAdapter(4);
        adapter.setListener(this);
        // Header gap is 33 dp and gaps between items are 10 dp, each converted to pixels for the
        // screen density.
        int headerSpaceHeight = DensityUtil.dp2px(getActivity(), 33.0F);
        int itemSpaceHeight = DensityUtil.dp2px(getActivity(), 10.0F);
        recyclerView.addItemDecoration(new ItemSpacingDecoration(getActivity(), headerSpaceHeight, itemSpaceHeight));
        listController = new ListRefreshController(activity, presenter, stateView, refreshLayout, recyclerView, adapter);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Each return to this tab reloads the list from the top.
            refresh();
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        presenter = new OrderHYPresenter();
        presenter.attach(new OrderHYModel(), this);
        return presenter;
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.show(activity, msg);
    }

    @Override
    public void showLoadFailed(boolean firstLoad) {
        listController.onLoadFailed(firstLoad);
    }

    @Override
    public void showOrders(List<HYOrder> orders, boolean scrollToTop, boolean hasNext) {
        // The controller gets !hasNext, so it receives true once the last page has arrived.
        listController.setData(orders, !hasNext, scrollToTop);
    }

    @Override
    public void onOrderClick(BaseOrder order) {
        // Orders of other BaseOrder types are ignored.
        if (order == null || !(order instanceof HYOrder)) {
            return;
        }
        HYOrder hyOrder = (HYOrder) order;
        String url = null;
        // Example with id 42: status 3 with treatment set opens PayActivity?orderId=42, and
        // without it HyRunActivity?mOrderId=42. Status 5 with review set opens
        // OrderReviewActivity, otherwise OrderEstimateActivity. Any other status leaves url null
        // and nothing opens. The run screen's query key is mOrderId, not orderId.
        if (hyOrder.status >= 0 && hyOrder.status <= 4) {
            //treatment 为 true 时跳转到支付界面,否则跳转到运输界面
            if (hyOrder.treatment) {
                url = "arouter://client.app.example/freight/PayActivity?orderId=" + hyOrder.id;
            } else {
                url = "arouter://client.app.example/freight/HyRunActivity?mOrderId=" + hyOrder.id;
            }
        } else if (hyOrder.status == 5) {
            //已经点评的订单跳转到OrderReviewActivity，否则跳转到OrderEstimateActivity
            if (hyOrder.review) {
                url = "arouter://client.app.example/freight/OrderReviewActivity?orderId=" + hyOrder.id;
            } else {
                url = "arouter://client.app.example/freight/OrderEstimateActivity?orderId=" + hyOrder.id;
            }
        }
        if (!TextUtils.isEmpty(url)) {
            ARouter.getInstance().build(Uri.parse(url)).navigation();
        }
    }

    @Override
    public void refresh() {
        // The spinner is shown before the request starts, because a programmatic refresh doesn't
        // show it on its own.
        refreshLayout.setRefreshing(true);
        presenter.refresh();
    }
}
