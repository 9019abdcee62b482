/*
 * Lists the member's saved addresses through the presenter and AddressAdapter. The presenter
 * answers through showStatus, showSites and showMsg, and the adapter reports taps and deletes
 * through OnAddressActionListener. A selection is turned into a Site and returned to the caller. A
 * delete is passed to the presenter by id.
 */
package com.garvoza.client.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.garvoza.client.base.R;
import com.garvoza.client.base.adapter.AddressAdapter;
import com.garvoza.client.base.base.MVPActivity;
import com.garvoza.client.base.contract.UsualSiteContract;
import com.garvoza.client.base.entry.AddressInfo;
import com.garvoza.client.base.entry.Site;
import com.garvoza.client.base.model.UsualSiteModel;
import com.garvoza.client.base.presenter.UsualSitePresenter;
import com.garvoza.client.lib.widget.MultiStateView;
import com.garvoza.client.lib.widget.ToastUtil;

import java.util.List;

/**
 * The member's frequent addresses: a tap picks one (returned as "this is site flag"), the row's
 * delete icon removes it, and the add button opens the search for a new one.
 */
public class UsualSiteActivity extends MVPActivity<UsualSitePresenter, UsualSiteModel> implements UsualSiteContract.UsualSiteView, AddressAdapter.OnAddressActionListener {

    private MultiStateView stateView;
    private AddressAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_usual_site;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        initToolbar((Toolbar) findViewById(R.id.toolbar), getString(R.string.base_usual_site));
        // Two sides drive the state view: the presenter sets its status, and showSites resets it
        // to 10001 before filling the list.
        stateView = findViewById(R.id.state_view);
        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AddressAdapter();
        adapter.setListener(this);
        rv.setAdapter(adapter);
        findViewById(R.id.add_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started without a request code, so nothing comes back to this screen directly.
                startActivity(new Intent(UsualSiteActivity.this, AddAddressActivity.class));
            }
        });
    }

    /** Loads the list each time the screen shows, so an address just added appears. */
    @Override
    protected void onResume() {
        super.onResume();
        presenter.loadSites();
    }

    @Override
    public void showStatus(int status) {
        stateView.setStatus(status);
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void showSites(List<AddressInfo> sites) {
        stateView.setStatus(10001);
        adapter.updateAddresses(sites);
    }

    @Override
    public void onAddressSelected(AddressInfo info) {
        // AddressInfo maps onto Site field by field: the short address becomes the name,
        // addressDetail the full address, and the coordinates carry over as they are.
        Site site = new Site();
        site.name = info.address;
        site.address = info.addressDetail;
        site.latitude = info.latitude;
        site.longitude = info.longitude;
        // finish follows at once, so a caller that opened this screen for a result gets the site
        // as soon as the row is tapped.
        setResult(RESULT_OK, new Intent().putExtra("this is site flag", site));
        finish();
    }

    @Override
    public void onAddressDelete(AddressInfo addr) {
        // Only the id is sent. The list here changes only when the presenter answers through
        // showSites or onResume reloads it.
        presenter.deleteSite(addr.id);
    }
}
