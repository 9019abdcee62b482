/*
 * Shows a running intercity order on a map screen. initData reads the routed order id, starts the
 * map and asks the presenter to load the order, which comes back through showOrderInfo to fill the
 * labels and choose the visible buttons by status. The map is usable only after onMapReady stores
 * the controller and overlay helper. drawDriverRoute redraws the markers and starts a Baidu
 * driving search from the driver to the pickup point. onGetDrivingRouteResult draws the first line
 * and may show an arrival estimate. orderStatus, routeMap and routePlanSearch carry state between
 * these steps.
 */
package com.garvoza.client.zhuanxian.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.bumptech.glide.Glide;
import com.garvoza.client.base.base.MVPActivity;
import com.garvoza.client.base.util.MapOverlayHelper;
import com.garvoza.client.base.util.RouteOverlay;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.util.DateUtils;
import com.garvoza.client.lib.util.PhoneDialer;
import com.garvoza.client.lib.mapapi.model.LatLngPoint;
import com.garvoza.client.lib.mapapi.map.CameraOptions;
import com.garvoza.client.lib.mapapi.map.EMapView;
import com.garvoza.client.lib.mapapi.map.MapController;
import com.garvoza.client.lib.widget.CircleImageView;
import com.garvoza.client.lib.widget.ToastUtil;
import com.garvoza.client.zhuanxian.R;
import com.garvoza.client.zhuanxian.R2;
import com.garvoza.client.zhuanxian.util.OrderTitleHelper;
import com.garvoza.client.zhuanxian.contract.ZXRunningContract;
import com.garvoza.client.zhuanxian.entry.ZXOrder;
import com.garvoza.client.zhuanxian.model.ZXRunModel;
import com.garvoza.client.zhuanxian.presenter.ZXRunPresenter;

import java.util.List;

/**
 * 订单运行页面
 */
@Route(path = "/zhuanxian/ZXRunActivity")
public class ZXRunActivity extends MVPActivity<ZXRunPresenter, ZXRunModel> implements ZXRunningContract.ZXRunningView, EMapView.OnMapReadyListener,OnGetRoutePlanResultListener {
    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.activity_running)
    View rootView;

    @BindView(R2.id.driver_container)
    View driverContainer;
    @BindView(R2.id.driver_head)
    CircleImageView driverHead;
    @BindView(R2.id.driver_info)
    TextView tvDriverInfo;
    @BindView(R2.id.tv_time)
    TextView tvTime;
    @BindView(R2.id.tv_start_place)
    TextView tvStart;
    @BindView(R2.id.tv_to_place)
    TextView tvTo;

    @BindView(R2.id.tv_type)
    TextView tvType;
    @BindView(R2.id.map_view)
    EMapView mMapView;
    @BindView(R2.id.toolbar_more)
    View more;
    @BindView(R2.id.car_info)
    TextView tvCarInfo;

    @BindView(R2.id.cancel_order_ly)
    LinearLayout cancel_order_ly;
    @BindView(R2.id.cancel_order_view)
    View cancelOrdeView;
    @BindView(R2.id.cancel_order_ly1)
    LinearLayout cancelOrderLy1;
    @BindView(R2.id.diver_info_ly)
    LinearLayout diver_info_ly;
    @BindView(R2.id.order_status_hint)
    TextView order_status_hint;

    /**
     * Filled by ARouter.inject in initData from the "mOrderId" extra; it must be set before
     * loadOrder runs.
     */
    @Autowired(name = "mOrderId")
    public long orderId;
    /**
     * Created in onMapReady; while it is null, onMapLocated and drawDriverRoute skip their marker
     * work.
     */
    private MapOverlayHelper mapOverlayHelper;
    /**
     * map is the controller from onMapReady; routeMap is the controller a driving search was
     * started with, kept so the asynchronous result is drawn on that same map.
     */
    private MapController routeMap,map;
    /**
     * Replaced on every showOrderInfo call, with the previous one destroyed first, and destroyed
     * in onDestroy; planDrivingRoute searches with it.
     */
    protected RoutePlanSearch routePlanSearch;
    /** Draws the driver's planned route; each new route takes the place of the last. */
    private RouteOverlay mDriverPlanOverlay;
    /**
     * Last status from showOrderInfo; onGetDrivingRouteResult reads it to decide whether to show
     * the arrival estimate.
     */
    int orderStatus;
    /**
     * Opens the cancel screen with this order's id and a fixed order type.
     */
    @OnClick(R2.id.cancel_order_ly)
    void cancel_order() {
        ARouter.getInstance()
                .build("/base/CancelOrderActivity")
                .withLong("order_id", orderId)
                .withInt("order_type", 5)
                .navigation();
    }

    @OnClick(R2.id.call_service_ly)
    void callService() {
        // A missing entry yields null, which callPhone ignores, so the tap does nothing.
        String phone = preferences.getString("hot line phone", null);
        callPhone(phone);
    }

    @OnClick(R2.id.call_driver_ly)
    void callDriver() {
        ZXOrder order = presenter.getOrder();
        // Nothing happens before the order is loaded or when it has no driver phone.
        if (order == null || TextUtils.isEmpty(order.employPhone)) {
            return;
        }
        callPhone(order.employPhone);
    }

    /**
     * Same navigation as cancel_order, bound to the second cancel button.
     */
    @OnClick(R2.id.cancel_order_ly1)
    void cancel_order1() {
        ARouter.getInstance()
                .build("/base/CancelOrderActivity")
                .withLong("order_id", orderId)
                .withInt("order_type", 5)
                .navigation();
    }

    @OnClick(R2.id.driver_phone)
    void callDriverPhone() {
        ZXOrder order = presenter.getOrder();
        if (order == null || TextUtils.isEmpty(order.employPhone)) {
            return;
        }
        callPhone(order.employPhone);
    }

    /**
     * Null or empty numbers stop here, so callers can pass unchecked values.
     */
    private void callPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        PhoneDialer.dial(this, phone);
    }

    /**
     * Read once when the activity object is created; callService takes the hotline number from it.
     */
    SharedPreferences preferences = App.getPreferences();

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Injection must come first so orderId holds the routed value when loadOrder is called.
        ARouter.getInstance().inject(this);
        // onMapReady is called back later, so the order may load before the map is ready.
        mMapView.getMapAsync(this);
        presenter.loadOrder(this, orderId);


    }

    @Override
    protected int getLayoutId() {
        return R.layout.zx_activity_run1;
    }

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
        // The map view is paused before the activity, and in onDestroy it is destroyed before the
        // activity; onStart and onResume run it after.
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
        // Releases the search created by the latest showOrderInfo, if there is one.
        if (routePlanSearch != null) routePlanSearch.destroy();
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }

    @Override
    public void showToast(String message) {
        ToastUtil.show(this, message);
    }

    @Override
    public void onMapLocated(double lat, double lng, float direction) {

        // Both steps are skipped until onMapReady has run; after that, each location fix moves the
        // marker and turns the camera to the given direction.
        if (mapOverlayHelper != null) {
            mapOverlayHelper.updateLocation(new LatLngPoint(lat, lng));
        }

        if (map != null) {
            CameraOptions cameraOptions = new CameraOptions.CameraOptionsBuilder().direction(direction).latitude(lat).longitude(lng).build();
            map.setCameraOptions(cameraOptions);
        }
    }

    @Override
    public void showOrderInfo(ZXOrder order) {
        // A null order closes the screen.
        if (order == null) {
            finish();
            return;
        }
        orderStatus=order.status;
        // A new search instance is set up on every reload, with this activity receiving its
        // results.
        if (routePlanSearch != null) routePlanSearch.destroy();
        routePlanSearch = RoutePlanSearch.newInstance();
        routePlanSearch.setOnGetRoutePlanResultListener(this);
        // Status 0 or 1 means no driver yet: both cancel buttons and the waiting hint show, and
        // driver info is hidden.
        if (order.status==0||order.status==1){//当订单为该状态时需要显示出取消订单按钮
            cancel_order_ly.setVisibility(View.VISIBLE);
            diver_info_ly.setVisibility(View.GONE);
            order_status_hint.setText(R.string.waite_order_hint);
            cancelOrdeView.setVisibility(View.VISIBLE);
            cancelOrderLy1.setVisibility(View.VISIBLE);
        }
        if (order.status > 1) { // a reload after the driver accepted shows what a fresh open shows
            cancel_order_ly.setVisibility(View.GONE);
            order_status_hint.setText(null);
            cancelOrdeView.setVisibility(View.GONE);
            cancelOrderLy1.setVisibility(View.GONE);
        }
        // Statuses 2 to 4 show the driver info row; 3 and 4 also set their own hint, while the
        // hint for 2 is filled later by the route result.
        if (order.status==2){
            diver_info_ly.setVisibility(View.VISIBLE);
        }
        if (order.status==3){
            order_status_hint.setText(R.string.driver_arrived_hint);
            diver_info_ly.setVisibility(View.VISIBLE);
        }
        if (order.status==4){//开始运行订单时要显示出拨打司机电话
            order_status_hint.setText(R.string.on_the_road_hint);
            diver_info_ly.setVisibility(View.VISIBLE);
        }
        // Any status outside 0 to 4, or a set treatment flag, ends the screen with a run-over
        // toast before the labels are filled.
        if (order.status < 0 || order.status > 4 || order.treatment) {
            ToastUtil.show(this, R.string.base_run_over);
            finish();
            return;
        }

        initToolbar(toolbar, OrderTitleHelper.getTitle(order));
        tvTime.setText(DateUtils.format(order.serverTime, "yyyy-MM-dd HH:mm"));
        tvStart.setText(order.startAddress);
        tvTo.setText(order.endAddress);
        tvType.setText(R.string.zx_zx);

        // The driver block follows the same 0/1 split as the cancel buttons.
        if (order.status == 0 || order.status == 1) {
            driverContainer.setVisibility(View.GONE);
        } else {
            // A driver has the order: the photo, name and car are shown.
            driverContainer.setVisibility(View.VISIBLE);
            Glide.with(this).load(order.employPhoto).placeholder(R.mipmap.default_head).dontAnimate().into(driverHead);
            tvDriverInfo.setText(order.employName);
            tvCarInfo.setText(order.carNumber);
        }
    }

    @Override
    public void drawDriverRoute(LatLngPoint driver) {
        // Returns early until the order is loaded and the map is ready.
        ZXOrder zxOrder = presenter.getOrder();
        if (zxOrder == null || mapOverlayHelper == null) {
            return;
        }

        // Markers are rebuilt from scratch on each call. The end marker is skipped when either end
        // coordinate is exactly 0; for example, endLat 0 with endLng 116.3 draws no end marker.
        mapOverlayHelper.clear();
        mapOverlayHelper.addStartMarker(zxOrder.startLat, zxOrder.startLng);
        if (zxOrder.endLat != 0 && zxOrder.endLng != 0) {
            mapOverlayHelper.addEndMarker(zxOrder.endLat, zxOrder.endLng);
        }
        // Without a nonzero driver position, only the start and end markers are drawn and no route
        // is searched.
        if (driver != null && driver.latitude != 0 && driver.longitude != 0) {
            mapOverlayHelper.addMarker(this, driver.latitude, driver.longitude, R.mipmap.zc);
            // The route runs from the driver to the order's start point, the pickup leg.
            planDrivingRoute(driver.latitude,driver.longitude,zxOrder.startLat,zxOrder.startLng);
        }
        // The route line is not part of these markers; it arrives later through
        // onGetDrivingRouteResult and is drawn by its own overlay.
        mapOverlayHelper.addToMap();
        mapOverlayHelper.zoomToSpan();

    }
    /**
     * Wraps the coordinates as Baidu plan nodes and searches on the main map controller.
     */
    private void planDrivingRoute(double fromLatitude, double fromLongitude, double toLatitude, double toLongitude) {
        LatLng from = new LatLng(fromLatitude, fromLongitude);
        LatLng to = new LatLng(toLatitude, toLongitude);

        DrivingRoutePlanOption option = new DrivingRoutePlanOption()
                .from(PlanNode.withLocation(from))
                .to(PlanNode.withLocation(to));
        searchDrivingRoute(option, map);
    }
    /**
     * The target map is stored before the asynchronous search starts, so the result callback knows
     * where to draw.
     */
    private void searchDrivingRoute(DrivingRoutePlanOption option, MapController map) {
        this.routeMap = map;
        routePlanSearch.drivingSearch(option);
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
    public void onMapReady(MapController mapController) {
        // The gesture and control settings are applied even when the controller is null.
        mMapView.zoomGesturesEnabled(true)
                .showZoomControls(false)
                .overlookingGesturesEnabled(false)
                .scrollGesturesEnabled(true)
                .compassEnabled(false)
                .showScaleControl(true)
                .rotateGesturesEnabled(false);
        if (mapController == null){
            return;
        }
        this.map = mapController;
        mapOverlayHelper = new MapOverlayHelper(map);
        // The camera starts at the last position saved under "lat", "lng" and "direction"; with
        // nothing saved it starts at 0,0 with heading 0.
        SharedPreferences preferences = App.getPreferences();
        double lat = preferences.getFloat("lat", 0);
        double lng = preferences.getFloat("lng", 0);
        float direction = preferences.getFloat("direction", 0);
        CameraOptions cameraOptions = new CameraOptions.CameraOptionsBuilder().direction(direction).latitude(lat).longitude(lng).build();
        map.setCameraOptions(cameraOptions);
        mapController.moveTo(lat, lng);
    }
    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

    }
    @Override
    public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

    }
    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

    }
    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
        // A null result or any error code leaves the map and the hint unchanged.
        if (drivingRouteResult == null || SearchResult.ERRORNO.NO_ERROR != drivingRouteResult.error) {
            return;
        }
        List<DrivingRouteLine> list = drivingRouteResult.getRouteLines();
        if (list == null ) {
            return;
        }
        if (list.size() == 0) {
            return;
        }
        // Only the first route line is used.
        DrivingRouteLine routeLine = list.get(0);
         // getDuration is in seconds. For example, 600 s becomes 600000 ms, so at 14:20 the hint
         // gives an arrival of 14:30.
         int duration = routeLine.getDuration() * 1000; // 毫秒
        // Only status 2, accepted but not yet arrived, gets the estimate; statuses 3 and 4 keep
        // the hints set in showOrderInfo.
        if(orderStatus==2) {
            long arrivalTime = System.currentTimeMillis() + duration;
            order_status_hint.setText("服务人员已接单正在前往预约地，预计" + DateUtils.format(arrivalTime, "HH:mm") + "到达，请耐心等候");
        }
        if (routeMap != null) {
            // The overlay is created on the first result and bound to the routeMap of that moment.
            if (mDriverPlanOverlay == null) mDriverPlanOverlay = new RouteOverlay(this.routeMap);
            mDriverPlanOverlay.setData(routeLine);
            mDriverPlanOverlay.addToMap();//设置图层
        }
    }
    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

    }
    @Override
    public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

    }
}
