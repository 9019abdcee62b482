/*
 * Shows the user's saved routes and hands a picked route either back to the caller or on to
 * FreightActivity. initViews reads the launch extras, sets up the state view and list adapter,
 * then asks the presenter to load. The presenter answers through showLines or showState. The list
 * reloads on a retry tap and on every restart, so returning from AddLineActivity refreshes it.
 */
package com.garvoza.client.freight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garvoza.client.base.base.MVPActivity;
import com.garvoza.client.freight.R;
import com.garvoza.client.freight.adapter.LinesAdapter;
import com.garvoza.client.freight.contract.LinesContract;
import com.garvoza.client.freight.entry.FreightType;
import com.garvoza.client.freight.entry.ItemLine;
import com.garvoza.client.freight.model.LinesModelImpl;
import com.garvoza.client.freight.presenter.LinesPresenterImpl;
import com.garvoza.client.lib.http.GsonUtil;
import com.garvoza.client.lib.widget.MultiStateView;
import com.garvoza.client.lib.widget.ToastUtil;

import java.util.List;

/**
 * 常用路线
 */
@Route(path = "/freight/LinesActivity")
public class LinesActivity extends MVPActivity<LinesPresenterImpl, LinesModelImpl> implements LinesAdapter.OnLineClickListener,
        LinesContract.LinesView, MultiStateView.OnClickStateListener {

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.rv_site) RecyclerView rvSite;
    @BindView(R.id.multi_view) MultiStateView stateView;

    /**
     * Filled by showLines, and its delete and select callbacks come back to this activity.
     */
    private LinesAdapter adapter;
    /**
     * Null when the launch intent had no "hy_type" extra. returnSelectedLine uses that to pick
     * between returning a result and opening FreightActivity.
     */
    private FreightType freightType;
    /**
     * The day, hour and minute strings are not read here and are passed on unchanged to
     * FreightActivity.
     */
    private String dayStr;
    private String hourStr;
    private String minStr;

    /**
     * Not started for a result: the new route shows up through the reload in onRestart.
     */
    @OnClick(R.id.fab_add_site) void addLine() {
        startActivity(new Intent(this, AddLineActivity.class));
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        //toolbar
        initToolbar(toolbar, getString(R.string.hy_common_route));

        // Any of these extras may be absent and read as null. Only freightType changes behaviour.
        freightType = getIntent().getParcelableExtra("hy_type");
        dayStr = getIntent().getStringExtra("dayStr");
        hourStr = getIntent().getStringExtra("hourStr");
        minStr = getIntent().getStringExtra("minStr");

        //stateView
        stateView.setOnClickStateListener(this);

        //list
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvSite.setLayoutManager(layoutManager);

        // The adapter has to be attached before loadLines so that showLines has somewhere to put
        // the data.
        adapter = new LinesAdapter();
        adapter.setOnLineClickListener(this);
        rvSite.setAdapter(adapter);

        presenter.loadLines();
    }

    @Override protected int getLayoutId() { return R.layout.hy_activity_freightl_line; }

    @Override public void onClickState(int state, View v) {
        // Only a click in state 10004 reloads. Clicks in any other state are ignored.
        if (state == 10004) presenter.loadLines();
    }

    @Override protected void onRestart() {
        super.onRestart();
        // Reloads after coming back from another activity, for example after adding a route.
        presenter.loadLines();
    }

    @Override
    public void showToast(String message) { ToastUtil.show(this, message); }

    @Override
    public void showLines(List<ItemLine> list) {
        // The state view is switched to 10001 before the adapter gets the new list, which replaces
        // the old one.
        stateView.setStatus(10001);
        adapter.setLines(list);
    }

    @Override
    public void showState(int state) {
        stateView.setStatus(state);
    }

    @Override
    public void onLineDelete(ItemLine line) {
        // Only the id goes to the presenter. A null line is ignored.
        if (line != null) presenter.deleteLine(line.id);
    }

    @Override
    public void returnSelectedLine(ItemLine line) {
        // With no freightType, the waypoints go back as a RESULT_OK result. Otherwise
        // FreightActivity opens with the waypoints plus the type and time extras. Either way the
        // waypoints travel as JSON under "freight_lines".
        if (line == null) return;
        if (freightType == null) {
            Intent intent = new Intent();
            intent.putExtra("freight_lines", GsonUtil.toJson(line.waypoints));
            setResult(RESULT_OK, intent);
        } else {
            Intent intent = new Intent(this, FreightActivity.class);
            intent.putExtra("freight_lines", GsonUtil.toJson(line.waypoints));
            intent.putExtra("hy_type", freightType);
            intent.putExtra("dayStr", dayStr);
            intent.putExtra("hourStr", hourStr);
            intent.putExtra("minStr", minStr);
            startActivity(intent);
        }
        // Runs in both branches, so this list leaves the back stack once a route is picked.
        finish();
    }

}
