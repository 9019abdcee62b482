/*
 * Shows the user's car orders in a paged, pull-to-refresh list, and opens the matching screen when
 * an order is tapped. createPresenter builds the presenter and attaches the model and this view.
 * initViews then gives that presenter, the state view, the refresh layout, the recycler and the
 * adapter to a ListRefreshController. That controller receives results through showOrders and
 * onLoadFailed. Showing the fragment again starts a refresh.
 */
package com.garvoza.client.zhuanche.fragment;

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
import com.garvoza.client.zhuanche.R;
import com.garvoza.client.zhuanche.R2;
import com.garvoza.client.zhuanche.contract.OrderZCContract;
import com.garvoza.client.zhuanche.entry.ZCOrder;
import com.garvoza.client.zhuanche.model.OrderZCModel;
import com.garvoza.client.zhuanche.presenter.OrderZCPresenter;

import java.util.List;

/**
 * 专车订单列表
 */
public class OrderZCFragment extends BaseFragment implements ItemActionListener, OrderActionListener, OrderZCContract.OrderZCView {

    /**
     * Created in initViews, so the view callbacks below need it to have run first.
     */
    private ListRefreshController listHelper;
    @BindView(R2.id.recyclerView)
    MoreRecyclerView recyclerView;
    @BindView(R2.id.swipe_refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R2.id.state_view)
    MultiStateView stateView;

    /**
     * Set in createPresenter; initViews passes it to the controller, so it depends on
     * createPresenter having already run.
     */
    private OrderZCPresenter presenter;

    @Override
    protected void initViews(ViewGroup container, View view, Bundle savedInstanceState) {

        OrderAdapter innerAdapter = new OrderAdapter(2);
        // Spacing is given in dp and converted to pixels, so the gaps keep the same physical size
        // on screens of different density.
        int px33 = DensityUtil.dp2px(getActivity(), 33);
        int px10 = DensityUtil.dp2px(getActivity(), 10);
        recyclerView.addItemDecoration(new ItemSpacingDecoration(getActivity(), px33, px10));
        // Item taps on the adapter come back to this fragment, and order taps reach onOrderClick.
        innerAdapter.setListener(this);
        listHelper = new ListRefreshController(context, presenter, stateView, refreshLayout, recyclerView, innerAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.base_order_refresh;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only becoming visible reloads the list; hiding the fragment does nothing.
        if (!hidden) {
            refresh();
        }

    }

    @Override
    protected BasePresenter createPresenter() {
        presenter = new OrderZCPresenter();
        presenter.attach(new OrderZCModel(), this);
        return presenter;
    }

    @Override
    public void showMsg(String msg){
        ToastUtil.show(context,msg);
    }

    @Override
    public void onLoadFailed(boolean firstLoad){
        listHelper.onLoadFailed(firstLoad);
    }
    
    @Override
    public void showOrders(List<ZCOrder> orders, boolean lastPage, boolean firstPage) {
        listHelper.setData(orders, lastPage, firstPage);
    }

    @Override
    public void onOrderClick(BaseOrder baseOrder) {
        // A null order or an order of another type is ignored; the instanceof test alone already
        // rejects null.
        if (baseOrder == null || !(baseOrder instanceof ZCOrder)){
            return;
        }
        ZCOrder order = (ZCOrder) baseOrder;
        String url = null;

        // Status 0 to 4 opens payment when treatment is set, otherwise the running-trip screen;
        // status 5 opens the review view or the estimate screen depending on review. Any other
        // status, say 6, leaves url null, so nothing opens.
        if (order.status >= 0 && order.status <= 4){
            if (order.treatment){
                url = "arouter://client.garvoza.com/zhuanche/PayActivity";
            }else{
                url = "arouter://client.garvoza.com/zhuanche/ZCRunningActivity";
            }
            
        }else if (order.status == 5){
            if (order.review){
                // 已点评
                url = "arouter://client.garvoza.com/zhuanche/OrderReviewActivity";
            }else{
                // 未点评
                url = "arouter://client.garvoza.com/zhuanche/OrderEstimateActivity";
            }
            
        }
        if (!TextUtils.isEmpty(url)){
            // The target screen receives the order id and bookStatus as extras.
            ARouter.getInstance()
                    .build(Uri.parse(url))
                    .withLong("orderId", order.id)
                    .withInt("bookStatus", order.bookStatus)
                    .navigation();
        }

    }

    @Override
    public void refresh(){
        // The spinner is shown before the request, and the result arrives later through showOrders
        // or onLoadFailed.
        refreshLayout.setRefreshing(true);
        presenter.refresh();
    }
}
