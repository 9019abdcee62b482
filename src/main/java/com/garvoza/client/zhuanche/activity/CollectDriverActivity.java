/*
 * Lists drivers that the presenter loads, in a vertical RecyclerView inside a MultiStateView. The
 * list is loaded when the views are built and again each time the activity restarts. Results come
 * back through the CollectView callbacks: showDrivers sets the state view to 10001 and then fills
 * the adapter, while showState and showToast pass other outcomes through. Tapping the 10004 state
 * retries the load. A driver reported by the adapter listener is sent to the presenter for removal
 * by its id.
 */
package com.garvoza.client.zhuanche.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garvoza.client.base.base.MVPActivity;
import com.garvoza.client.base.entry.Driver;
import com.garvoza.client.lib.widget.MultiStateView;
import com.garvoza.client.lib.widget.ToastUtil;
import com.garvoza.client.zhuanche.R;
import com.garvoza.client.zhuanche.R2;
import com.garvoza.client.zhuanche.adapter.DriverListAdapter;
import com.garvoza.client.zhuanche.contract.CollectContract;
import com.garvoza.client.zhuanche.model.CollectModel;
import com.garvoza.client.zhuanche.presenter.CollectPresenter;

import java.util.List;

/**
 * Description: 我的收藏
 */
@Route(path = "/zhuanche/CollectDriverActivity")
public class CollectDriverActivity extends MVPActivity<CollectPresenter, CollectModel> implements MultiStateView.OnClickStateListener, DriverListAdapter.DriverListener, CollectContract.CollectView {

    @BindView(R2.id.rv_collect)
    RecyclerView rvCollect;
    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.state_view)
    MultiStateView stateView;

    /**
     * Created in initViews and used by showDrivers, so showDrivers relies on initViews having run
     * first.
     */
    private DriverListAdapter adapter;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        initToolbar(toolbar, getString(R.string.zc_collect));

        stateView.setOnClickStateListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvCollect.setLayoutManager(manager);
        adapter = new DriverListAdapter(this);
        adapter.setListener(this);
        rvCollect.setAdapter(adapter);

        // The first load starts only after the adapter is attached, so a quick answer from the
        // presenter finds an adapter ready for setData.
        presenter.loadCollectedDrivers();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloading on restart refreshes the list after the activity comes back from being
        // stopped.
        presenter.loadCollectedDrivers();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zc_activity_collect_driver;
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void showDrivers(List<Driver> list) {
        // The state view is switched to 10001 before the data is set, so a list replaces whatever
        // state was shown before.
        stateView.setStatus(10001);
        adapter.setData(list);
    }

    @Override
    public void showState(int state) {
        stateView.setStatus(state);
    }

    @Override
    public void onClickState(int viewState, View v) {
        // Only the 10004 state retries; taps on any other state are ignored.
        if (viewState == 10004) {
            presenter.loadCollectedDrivers();
        }
    }

    @Override
    public void onDriverSelected(Driver driver) {
        // A null driver from the adapter is ignored, so removeDriver is never called without an
        // id.
        if (driver != null) {
            presenter.removeDriver(driver.id);
        }
    }
}
