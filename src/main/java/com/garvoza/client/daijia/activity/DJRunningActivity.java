/*
 * Shows an order in progress: a map, the addresses and time, and cancel, call and menu actions.
 * initViews injects mOrderId, requests the map and asks the presenter to load the order; the
 * presenter then calls back into showOrder, updateLocation, drawRoute and the loading methods.
 * mapController and routeOverlay exist only after onMapReady, so location and route updates
 * arriving earlier do nothing. Every cancel path opens the same cancel screen with the order id
 * and type 1.
 */
package com.garvoza.client.daijia.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.garvoza.client.base.base.MVPActivity;
import com.garvoza.client.base.util.MapHelper;
import com.garvoza.client.base.view.PopupMenu;
import com.garvoza.client.daijia.R;
import com.garvoza.client.daijia.R2;
import com.garvoza.client.daijia.util.OrderTitleFormatter;
import com.garvoza.client.daijia.contract.DJRunningContract;
import com.garvoza.client.daijia.entry.DJOrder;
import com.garvoza.client.daijia.model.DJRunModel;
import com.garvoza.client.daijia.presenter.DJRunPresenter;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.util.DateUtils;
import com.garvoza.client.lib.util.PhoneDialer;
import com.garvoza.client.lib.mapapi.model.LatLngPoint;
import com.garvoza.client.lib.mapapi.map.CameraOptions;
import com.garvoza.client.lib.mapapi.map.EMapView;
import com.garvoza.client.lib.mapapi.map.MapController;
import com.garvoza.client.lib.widget.CircleImageView;
import com.garvoza.client.lib.widget.ToastUtil;

@Route(path = "/daijia/DJRunningActivity")
public class DJRunningActivity extends MVPActivity<DJRunPresenter, DJRunModel> implements DJRunningContract.RunningView, EMapView.OnMapReadyListener {

    /**
     * Zero unless the "mOrderId" extra was injected; the load, remind and cancel calls all use it.
     */
    @Autowired
    public long mOrderId;

    @BindView(R2.id.order_status_hint)
    TextView order_status_hint;

    @BindView(R2.id.map_view)
    EMapView mMapView;

    @BindView(R2.id.tv_start_place)
    TextView tvStart;
    @BindView(R2.id.tv_to_place)
    TextView tvTo;

    @BindView(R2.id.driver_head)
    CircleImageView driverHead;
    @BindView(R2.id.driver_info)
    TextView tvDriverInfo;

    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.tv_time)
    TextView tvTime;

    @BindView(R2.id.toolbar_more)
    View more;

    @BindView(R2.id.cancel_order_ly)
    LinearLayout cancel_order_ly;

    @BindView(R2.id.diver_info_ly)
    LinearLayout diver_info_ly;
    @BindView(R2.id.cancel_order_ly1)
    LinearLayout cancelOrderLy1;
    @BindView(R2.id.cancel_order_view)
    View cancelOrdeView;
    @BindView(R2.id.activity_running)
    View rootView;

    @OnClick(R2.id.cancel_order_ly1)
    void cancel_order1() {

        Postcard postcard = ARouter.getInstance().build("/base/CancelOrderActivity");
        postcard.withLong("order_id", mOrderId);
        postcard.withInt("order_type", 1);
        postcard.navigation();
    }

    @OnClick(R2.id.cancel_order_ly)
    void cancel_order() {
        Postcard postcard = ARouter.getInstance().build("/base/CancelOrderActivity");
        postcard.withLong("order_id", mOrderId);
        postcard.withInt("order_type", 1);
        postcard.navigation();

    }

    @OnClick(R2.id.toolbar_more)
    void topMore() {
        // The menu is built from the loaded order's status, so nothing opens until the presenter
        // holds an order.
        DJOrder order = presenter.getOrder();
        if (order == null) return;
        PopupMenu popupMenu = new PopupMenu(this, 1, order.status);
        popupMenu.setMenuListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int itemId) {
                // Items 3 and 4 dial numbers saved under these keys; a missing key gives null,
                // which callPhone ignores.
                SharedPreferences preferences = App.getPreferences();

                // Item ids outside 1 to 4 do nothing.
                switch (itemId) {
                    case 1:
                        presenter.remindOrder(mOrderId);
                        break;
                    case 2:
                        Postcard postcard = ARouter.getInstance().build("/base/CancelOrderActivity");
                        postcard.withLong("order_id", mOrderId);
                        postcard.withInt("order_type", 1);
                        postcard.navigation();
                        break;
                    case 3:
                        //拨打客服热线
                        callPhone(preferences.getString("hot line phone", null));
                        break;
                    case 4:
                        //拨打紧急电话
                        callPhone(preferences.getString("emergency phone", null));
                        break;
                }

            }
        });

        popupMenu.showAtAnchor(more);
    }


  
    @Override
    protected void onStart() {
        super.onStart();
        // Each lifecycle callback is forwarded to the map view: after super on start, resume, stop
        // and low memory, and before super on pause and destroy.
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

    @OnClick(R2.id.call_service_ly)
    void callService() {
        // Same hot line key as menu item 3.
        callPhone(App.getPreferences().getString("hot line phone", null));
    }

    @OnClick(R2.id.call_driver_ly)
    void callDriver() {
        DJOrder order = presenter.getOrder();
        // Does nothing while the order is not loaded or has no driver phone.
        if (order == null || TextUtils.isEmpty(order.employPhone)) {
            return;
        }

        callPhone(order.employPhone);
    }

    private void callPhone(String phone) {
        // Null or empty numbers are skipped, so missing preferences never open the dialer.
        if (TextUtils.isEmpty(phone)) return;
        PhoneDialer.dial(this, phone);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dj_activity_djrunning1;
    }


    @Override
    protected void initViews(Bundle savedInstanceState) {
        // inject must run before loadOrder, or the order would be requested with the default id 0;
        // getMapAsync only requests the map, which may become ready after the order callbacks.
        ARouter.getInstance().inject(this);
        mMapView.getMapAsync(this);
        presenter.loadOrder(this, mOrderId);
    }

  
    /**
     * Both are set only in onMapReady with a non-null controller and stay null otherwise.
     */
    private MapController mapController;
    private MapHelper routeOverlay;

    @Override
    public void showMessage(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void updateLocation(double lat, double lng, float bearing) {
        //更新位置
        if (routeOverlay != null) {
            // Marker position and camera are updated independently, each only once its object
            // exists.
            routeOverlay.setLocation(new LatLngPoint(lat, lng));
        }
        if (mapController != null) {
            CameraOptions cameraOptions = new CameraOptions.CameraOptionsBuilder()
                    .direction(bearing)
                    .latitude(lat)
                    .longitude(lng)
                    .build();
            mapController.setCameraOptions(cameraOptions);
        }
    }

    @Override
    public void showOrder(DJOrder order) {
        //显示订单
        if (order == null) {
            finish();
            return;
        }

        // Status 0 and 1 show the cancel controls and waiting hint with driver info hidden; any
        // other status hides the cancel controls and loads the driver photo and name, showing
        // default_head while the photo loads.
        if (order.status == 0 || order.status == 1) {
            cancel_order_ly.setVisibility(View.VISIBLE);
            diver_info_ly.setVisibility(View.GONE);
            order_status_hint.setText(R.string.waite_order_hint);
            cancelOrdeView.setVisibility(View.VISIBLE);
            cancelOrderLy1.setVisibility(View.VISIBLE);

        } else {
            // A reload after the driver accepted shows what a fresh open shows.
            cancel_order_ly.setVisibility(View.GONE);
            cancelOrdeView.setVisibility(View.GONE);
            cancelOrderLy1.setVisibility(View.GONE);
            String icon = order.employPhoto;
            Glide.with(this).load(icon).placeholder(R.mipmap.default_head).dontAnimate().into(driverHead);
            String name = order.employName;
            tvDriverInfo.setText(name + "");
        }
        // Status 2 also shows the driver panel and the service-started hint.
        if (order.status == 2) {
            diver_info_ly.setVisibility(View.VISIBLE);
            order_status_hint.setText(R.string.start_service);
        }
        // && binds tighter than ||, so this reads (status not 0, 1 or 2) or treatment; status 3,
        // or status 1 with treatment set, shows the finished toast and closes before the toolbar,
        // time and addresses are filled.
        if (order.status != 0 && order.status != 1 && order.status != 2 || order.treatment) {
            diver_info_ly.setVisibility(View.VISIBLE);
            ToastUtil.show(this, R.string.base_run_over);
            finish();
            return;
        }

        initToolbar(toolbar, OrderTitleFormatter.getTitle(order));

        long time = order.serverTime;
        tvTime.setText(DateUtils.format(time, "yyyy-MM-dd HH:mm"));
        tvStart.setText(order.startAddress);
        tvTo.setText(order.endAddress);

    }

    @Override
    public void drawRoute(LatLngPoint driver) {
        //绘制路线
        DJOrder order = presenter.getOrder();
        // Needs both the loaded order and the overlay; before onMapReady the route is skipped, not
        // queued.
        if (order == null || routeOverlay == null) return;

        // Clearing first keeps repeated calls from stacking markers.
        routeOverlay.clear();

        routeOverlay.addStartMarker(order.startLat, order.startLng);

        // A zero end latitude or longitude counts as no destination; the driver marker follows the
        // same zero rule and is also skipped when driver is null.
        if (order.endLat != 0 && order.endLng != 0) {
            routeOverlay.addEndMarker(order.endLat, order.endLng);
        }

        if (driver != null && driver.latitude != 0 && driver.longitude != 0) {
            routeOverlay.addMarker(this, driver.latitude, driver.longitude, R.mipmap.daijia_driver);
        }

        routeOverlay.drawMarkers();
        // Zooming comes after drawMarkers, once every marker for this call is on the overlay.
        routeOverlay.zoomToSpan();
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
    public void onMapReady(MapController controller) {
        // These settings are applied before the null check, so they take effect even when no
        // controller arrives.
        mMapView.myLocationEnabled(true).showZoomControls(false).showScaleControl(false)
                .zoomGesturesEnabled(true).rotateGesturesEnabled(false).scrollGesturesEnabled(true)
                .overlookingGesturesEnabled(false);

        if (controller == null) return;

        mapController = controller;
        routeOverlay = new MapHelper(controller);

        SharedPreferences preferences = App.getPreferences();
        // The last saved position and heading are floats widened to double; with nothing saved the
        // camera starts at 0, 0 facing 0.
        double lat = preferences.getFloat("lat", 0.0f);
        double lng = preferences.getFloat("lng", 0.0f);
        float bearing = preferences.getFloat("direction", 0.0f);
        CameraOptions cameraOptions = new CameraOptions.CameraOptionsBuilder()
                .direction(bearing)
                .latitude(lat)
                .longitude(lng)
                .build();
        mapController.setCameraOptions(cameraOptions);

        controller.moveTo(lat, lng);
    }

}
