/*
 * Lets the user pick a site either by typing a keyword or by moving a map, and returns the picked
 * site to the caller as a result. Text edits and finished map moves both go to the presenter,
 * whose results arrive in showSites and showLocation. The search field hides the map while it has
 * focus; the cancel view brings the map back and clears the search. The city label, taken from
 * intent extras or saved preferences, scopes keyword searches and can be changed through
 * CityNameActivity, whose answer returns in onActivityResult. The embedded map view receives each
 * lifecycle call of the activity.
 */
package com.garvoza.client.base.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvoza.client.base.R;
import com.garvoza.client.base.R2;
import com.garvoza.client.base.adapter.SiteAdapter;
import com.garvoza.client.base.base.MVPActivity;
import com.garvoza.client.base.contract.ChoiceSiteContract;
import com.garvoza.client.base.entry.Site;
import com.garvoza.client.base.model.ChoiceSiteModel;
import com.garvoza.client.base.presenter.ChoiceSitePresenter;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.util.LogUtil;
import com.garvoza.client.lib.util.NetworkUtil;
import com.garvoza.client.lib.mapapi.model.LatLngPoint;
import com.garvoza.client.lib.mapapi.map.CameraOptions;
import com.garvoza.client.lib.mapapi.map.EMapView;
import com.garvoza.client.lib.mapapi.map.MapController;
import com.garvoza.client.lib.mapapi.map.MapStatus;
import com.garvoza.client.lib.widget.MultiStateView;
import com.garvoza.client.lib.widget.ToastUtil;

import java.util.List;

public class ChoiceSiteActivity extends MVPActivity<ChoiceSitePresenter, ChoiceSiteModel> implements SiteAdapter.OnSiteClickListener, ChoiceSiteContract.ChoiceSiteView, EMapView.OnMapReadyListener, MapController.OnMapMoveListener {

    @BindView(R2.id.map_view)
    EMapView mMapView;
    @BindView(R2.id.rv)
    RecyclerView rvView;
    @BindView(R2.id.map_container)
    View mapContainer;
    @BindView(R2.id.cancel)
    View cancelSearch;
    @BindView(R2.id.et_search)
    EditText etSearch;
    @BindView(R2.id.tv_city)
    TextView tvCityName;
    @BindView(R2.id.state_view)
    MultiStateView stateView;

    private SiteAdapter adapter;
    /**
     * When set from the intent, keyword mode is on: the first search uses this keyword, and map
     * moves no longer start nearby searches.
     */
    private String searchKeyword;
    /**
     * A non-empty value fixes the city: the label is hidden and disabled so the user cannot change
     * it.
     */
    private String locationCityName;
    /**
     * Stays null until onMapReady receives a controller; showLocation ignores positions before
     * then.
     */
    private MapController map;

    /**
     * clearSearch runs last, after setText(null) has already sent one more search with empty text
     * through the watcher.
     */
    @OnClick(R2.id.cancel)
    void cancel() {
        mapContainer.setVisibility(View.VISIBLE);
        cancelSearch.setVisibility(View.GONE);
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
        etSearch.clearFocus();
        etSearch.setText(null);
        presenter.clearSearch();
    }

    /**
     * Closes the screen without setting a result, so the caller receives RESULT_CANCELED.
     */
    @OnClick(R2.id.cancel_search)
    void setCancelSearch() {
        finish();
    }

    @OnClick(R2.id.tv_city)
    void toCity() {
        Intent intent = new Intent(this, CityNameActivity.class);
        // Request code 1 is the one onActivityResult checks for before reading the chosen city
        // name.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        searchKeyword = getIntent().getStringExtra("search_keyword");
        locationCityName = getIntent().getStringExtra("location_city_name");
        adapter = new SiteAdapter();
        adapter.setListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvView.setLayoutManager(manager);
        rvView.setAdapter(adapter);
        // The screen shows the loading state until a search result or a location arrives.
        showSearching();
        mMapView.getMapAsync(this);
        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mapContainer.setVisibility(View.GONE);
                    cancelSearch.setVisibility(View.VISIBLE);
                }
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Searches use whatever the city label shows at that moment, so a city change
                // applies from the next keystroke.
                presenter.search(tvCityName.getText().toString(), s.toString());
            }
        });
        // There are three start modes. A keyword searches at once in the saved city; otherwise a
        // location city name fixes and hides the label; otherwise the label shows the saved city.
        String city = App.getPreferences().getString("city", "");
        if (!TextUtils.isEmpty(searchKeyword)) {
            tvCityName.setText(city);
            presenter.search(tvCityName.getText().toString(), searchKeyword);
        }else if (!TextUtils.isEmpty(locationCityName)) {
            tvCityName.setText(locationCityName);
            tvCityName.setVisibility(View.GONE);
            tvCityName.setEnabled(false);
        }else {
            tvCityName.setText(city);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choice_site;
    }

    /**
     * The map view follows the activity lifecycle. On pause and destroy it is called before super;
     * on start, resume and stop it is called after super.
     */
    @Override
    protected void onStart() {
        super.onStart();
        mMapView.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mMapView.onStop();
    }

    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }

    @Override
    public void showSites(List<Site> siteList) {
        // Null and empty lists are handled alike, and in both cases the adapter keeps its earlier
        // rows.
        if (siteList == null || siteList.isEmpty()) {
            stateView.setStatus(10005);
        } else {
            stateView.setStatus(10001);
            adapter.updateSites(siteList);
        }
    }

    @Override
    public void showSearching() {
        stateView.setStatus(10002);
    }

    @Override
    public void showToast(String message) {
        ToastUtil.show(this, message);
    }

    @Override
    public void onSiteClick(Site site) {
        // A site with a zero latitude or longitude is not returned. The screen still closes, and
        // the caller then sees RESULT_CANCELED with no data.
        if (site != null && site.latitude != 0 && site.longitude != 0) {
            Intent intent = new Intent();
            // The caller must read the site back under this exact extra key.
            intent.putExtra("this is site flag", site);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are only logged; the city stays as it was.
        if (resultCode != RESULT_OK) {
            LogUtil.e("ChoiceSiteActivity", "resultCode -->" + resultCode);
            return;
        }
        if (data == null) {
            LogUtil.e("ChoiceSiteActivity", "data is null");
            return;
        }
        if (requestCode == 1) {
            String cityName = data.getStringExtra("city_name");
            setCity(cityName);
        }
    }

    private void setCity(String cityName){
        // Skips empty names and the city already shown, so the presenter hears only of a real
        // change; picking the same city again does nothing.
        if (!TextUtils.isEmpty(cityName) && !TextUtils.equals(cityName, tvCityName.getText())) {
            tvCityName.setText(cityName);
            presenter.changeCity(cityName);
        }
    }

    @Override
    public void showLocation(String city, LatLngPoint latLng) {
        // The status changes even when the map is not ready, so the list area leaves the searching
        // state in either case.
        stateView.setStatus(10001);
        if (this.map == null || latLng == null) {
            return;
        }
        this.map.moveTo(latLng.latitude, latLng.longitude);
    }

    @Override
    public void onMapReady(MapController map) {
        if (mMapView == null) {
            LogUtil.e("ChoiceSiteActivity", "mapView is null");
            return;
        }
        // Gesture and control settings are applied before the null check on the controller, so
        // they take effect even when no controller arrives.
        mMapView.scrollGesturesEnabled(true).showZoomControls(false).rotateGesturesEnabled(false).zoomGesturesEnabled(true).overlookingGesturesEnabled(false).showScaleControl(true).compassEnabled(false);
        if (map == null) {
            LogUtil.e("ChoiceSiteActivity", "EMap is null !");
            return;
        }
        this.map = map;
        map.setOnMapMoveListener(this);
        SharedPreferences sp = App.getPreferences();
        String city = sp.getString("city", "");
        // If the fixed location city does not contain the saved city name, the city is switched
        // and the method returns early. In that case there is no nearby search and no camera move.
        if (!TextUtils.isEmpty(locationCityName) && !locationCityName.contains(city)) {
            LogUtil.i("ChoiceSiteActivity", "switch a city");
            setCity(locationCityName);
            return;
        }
        // Stored coordinates default to 0 when absent, so a run with no saved position centers the
        // map at latitude 0, longitude 0.
        double latitude = sp.getFloat("lat", 0.0f);
        double longitude = sp.getFloat("lng", 0.0f);
        float bearing = sp.getFloat("direction", 0.0f);
        if (TextUtils.isEmpty(searchKeyword) && !TextUtils.equals("this_is_baidu_mapview", "this_is_google_mapview")) {
            // Without a keyword, a nearby search runs at the saved position.
            presenter.searchNearby(latitude, longitude);
        }
        map.setCameraOptions(new CameraOptions.CameraOptionsBuilder()
                .direction(bearing)
                .latitude(latitude)
                .longitude(longitude).build());
        // Together with the camera options, this opens the map at zoom 15 on the saved point and
        // bearing.
        map.setZoom(15.0f);
        map.moveTo(latitude, longitude);
    }

    @Override
    public void onMapMoveStarted(MapStatus mapStatus) {

    }

    @Override
    public void onMapMoving(MapStatus mapStatus) {

    }

    @Override
    public void onMapMoveFinished(MapStatus mapStatus) {
        // Each time a move ends, nearby results follow the new map center, but only outside
        // keyword mode; without a network only a toast appears.
        if (NetworkUtil.isNetworkAvailable(this)) {
            double latitude = mapStatus.center.latitude;
            double longitude = mapStatus.center.longitude;
            if (TextUtils.isEmpty(searchKeyword)) {
                presenter.searchNearby(latitude, longitude);
            }
        } else {
            ToastUtil.show(this, R.string.net_error);
        }
    }

}
