/*
 * Lets the user pick an address by typing into a search box. Each edit of the text goes, with the
 * saved city, to the presenter. The presenter answers through showSites, showSearching and the
 * loading and toast callbacks of the view contract. Results fill a vertical list whose row clicks
 * come back to onSiteClick and are handed to presenter.addAddress. closePage ends the screen when
 * the presenter calls it.
 */
package com.garvoza.client.base.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import butterknife.BindView;

import com.garvoza.client.base.R;
import com.garvoza.client.base.R2;
import com.garvoza.client.base.adapter.SiteAdapter;
import com.garvoza.client.base.base.MVPActivity;
import com.garvoza.client.base.contract.AddAddressContract;
import com.garvoza.client.base.entry.Site;
import com.garvoza.client.base.model.AddAddressModel;
import com.garvoza.client.base.presenter.AddAddressPresenter;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.widget.MultiStateView;
import com.garvoza.client.lib.widget.ToastUtil;

import java.util.List;

public class AddAddressActivity extends MVPActivity<AddAddressPresenter, AddAddressModel> implements SiteAdapter.OnSiteClickListener, AddAddressContract.AddAddressView {

    @BindView(R2.id.toolbar) Toolbar toolbar;
    @BindView(R2.id.et_address) EditText etAddress;
    @BindView(R2.id.rv) RecyclerView rvView;
    @BindView(R2.id.state_view) MultiStateView stateView;

    private SiteAdapter adapter;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        initToolbar(toolbar, getString(R.string.add_site));
        // Read once when the screen is built and captured by the watcher below, so a city changed
        // later in preferences is not seen until the activity is recreated. With no saved city the
        // search receives null.
        String city = App.getPreferences().getString("city", null);
        adapter = new SiteAdapter();
        adapter.setListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvView.setLayoutManager(manager);
        rvView.setAdapter(adapter);
        etAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including deletions, so each keystroke starts a new
                // search with the full current text.
                presenter.search(city, s.toString());
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_address;
    }

    @Override
    public void showToast(String message) {
        ToastUtil.show(this, message);
    }

    @Override
    public void showSites(List<Site> siteList) {
        // A null list clears the rows. An empty list only switches the status view and leaves any
        // earlier rows in the adapter.
        if(siteList == null) {
            stateView.setStatus(10001);
            adapter.clearSites();
            return;
        }
        if(siteList.isEmpty()) {
            stateView.setStatus(10005);
        }else {
            stateView.setStatus(10001);
            adapter.updateSites(siteList);
        }
    }

    @Override
    public void showSearching() {
        stateView.setStatus(10002);
    }

    @Override
    public void showLoading() {
        showLoadingDialog(true);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void closePage() {
        finish();
    }

    @Override
    public void onSiteClick(Site site) {
        // The chosen site goes straight to the presenter; this method does not close the screen
        // itself.
        presenter.addAddress(site);
    }
}
