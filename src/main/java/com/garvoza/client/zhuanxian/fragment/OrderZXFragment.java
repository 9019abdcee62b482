/*
 * Fragment that lists the user's ZXOrder records through OrderZXPresenter, using OrderAdapter, a
 * ListRefreshController and item spacing decoration. refresh shows the spinner and asks the
 * presenter for data, and the presenter answers through showList or onLoadFailed, which hand off
 * to the controller. Tapping an order builds a route from the order id and navigates through
 * ARouter, choosing the branch by status together with the treatment or review flag.
 */
package com.garvoza.client.zhuanxian.fragment;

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
import com.garvoza.client.base.listener.OrderActionListener;
import com.garvoza.client.base.entry.BaseOrder;
import com.garvoza.client.base.util.DensityUtil;
import com.garvoza.client.base.view.ItemSpacingDecoration;
import com.garvoza.client.lib.mvp.BasePresenter;
import com.garvoza.client.lib.widget.MultiStateView;
import com.garvoza.client.lib.widget.ToastUtil;
import com.garvoza.client.lib.widget.more.MoreRecyclerView;
import com.garvoza.client.zhuanxian.R;
import com.garvoza.client.zhuanxian.contract.OrderZXContract;
import com.garvoza.client.zhuanxian.entry.ZXOrder;
import com.garvoza.client.zhuanxian.model.OrderZXModel;
import com.garvoza.client.zhuanxian.presenter.OrderZXPresenter;

import java.util.List;

public class OrderZXFragment extends BaseFragment implements ItemActionListener, OrderActionListener,
        OrderZXContract.OrderZxView {

    @BindView(R.id.state_view)
    MultiStateView stateView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    MoreRecyclerView recyclerView;

    private ListRefreshController listController;
    private OrderZXPresenter presenter;

    @Override
    protected void initViews(ViewGroup container, View view, Bundle savedInstanceState) {
        // The adapter reports clicks back here through onOrderClick.
        OrderAdapter adapter = new OrderAdapter(5);
        adapter.setListener(this);

        // A 33 dp side margin and a 10 dp gap between items are converted to pixels for the
        // current screen density.
        int leftRight = DensityUtil.dp2px(getActivity(), 33);
        int itemSpace = DensityUtil.dp2px(getActivity(), 10);
        recyclerView.addItemDecoration(new ItemSpacingDecoration(getActivity(), leftRight, itemSpace));

        listController = new ListRefreshController(context, presenter, stateView, refreshLayout,
                recyclerView, adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.base_order_refresh;
    }

    @Override
    protected BasePresenter createPresenter() {
        // The presenter is attached but not started here. Loading goes through refresh, which
        // onHiddenChanged calls when the fragment becomes visible.
        presenter = new OrderZXPresenter();
        presenter.attach(new OrderZXModel(), this);
        return presenter;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refresh();
        }
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.show(context, message);
    }

    @Override
    public void onLoadFailed(boolean firstLoad) {
        listController.onLoadFailed(firstLoad);
    }

    @Override
    public void showList(List<ZXOrder> orders, boolean pullRefresh, boolean hasMore) {
        // The controller takes a "no more" flag, so hasMore is inverted before it is passed on.
        listController.setData(orders, !hasMore, pullRefresh);
    }

    @Override
    public void onOrderClick(BaseOrder order) {
        // Items of other BaseOrder types are ignored.
        if (order == null || !(order instanceof ZXOrder)) {
            return;
        }

        ZXOrder zxOrder = (ZXOrder) order;
        String path = null;
        // Statuses 0 to 4 branch on treatment and status 5 branches on review. Any other status
        // leaves path null, so nothing is opened.
        if (zxOrder.status >= 0 && zxOrder.status <= 4) {
            if (zxOrder.treatment) {
                path = "" + zxOrder.orderId;
            } else {
                path = "" + zxOrder.orderId;
            }
        } else if (zxOrder.status == 5) {
            if (zxOrder.review) {
                path = "" + zxOrder.orderId;
            } else {
                path = "" + zxOrder.orderId;
            }
        }
        // The route is the order id as text, parsed into a Uri for ARouter. An empty or null path
        // skips navigation.
        if (!TextUtils.isEmpty(path)) {
            ARouter.getInstance().build(Uri.parse(path)).navigation();
        }

    }

    @Override
    public void refresh() {
        // The spinner is shown before the request so the user sees loading at once.
        refreshLayout.setRefreshing(true);
        presenter.refresh();
    }
}
