/*
 * Shows a running freight order on a map, together with status hints, driver details and contact
 * actions. initData injects mOrderId through ARouter, requests the map asynchronously and asks the
 * presenter to load the order. showOrder sets the status-dependent views, recreates routeSearch,
 * chooses the current destination and lists the intermediate waypoints. onMapReady creates
 * mapController and routeOverlay, and showLocation, showRoute and the overlay parts of showOrder
 * do nothing to the map until it has run. showLocation plans a driving route from the driver to
 * destLat/destLng; the search answers in onGetDrivingRouteResult, which uses orderStatus for the
 * arrival-time hint and draws the line on the saved routeMap.
 */
package com.garvoza.client.freight.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.garvoza.client.base.view.PopupMenu;
import com.garvoza.client.freight.R;
import com.garvoza.client.freight.R2;
import com.garvoza.client.freight.adapter.WayPointAdapter2;
import com.garvoza.client.freight.contract.HYRunningContract;
import com.garvoza.client.freight.entry.HYOrder;
import com.garvoza.client.freight.entry.WayPoint;
import com.garvoza.client.freight.helper.OrderTitleHelper;
import com.garvoza.client.freight.helper.RouteOverlay;
import com.garvoza.client.freight.model.HYRunModel;
import com.garvoza.client.freight.presenter.HYRunPresenter;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.event.EventMessage;
import com.garvoza.client.lib.mapapi.map.CameraOptions;
import com.garvoza.client.lib.mapapi.map.EMapView;
import com.garvoza.client.lib.mapapi.map.MapController;
import com.garvoza.client.lib.mapapi.model.LatLngPoint;
import com.garvoza.client.lib.mapapi.search.route.RouteInfo;
import com.garvoza.client.lib.util.AnimUtil;
import com.garvoza.client.lib.util.DateUtils;
import com.garvoza.client.lib.util.PhoneDialer;
import com.garvoza.client.lib.widget.CircleImageView;
import com.garvoza.client.lib.widget.ToastUtil;

import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

@Route(path = "/freight/HyRunActivity")
public class HyRunActivity extends MVPActivity<HYRunPresenter, HYRunModel> implements OnGetRoutePlanResultListener, HYRunningContract.HYRunningView, EMapView.OnMapReadyListener {

    @BindView(R2.id.activity_running)
    View rootView;
    @BindView(R2.id.map_view)
    EMapView mMapView;
    @BindView(R2.id.diver_info_ly)
    LinearLayout diver_info_ly;
    @BindView(R2.id.cancel_order_ly1)
    LinearLayout cancelOrderLy1;
    @BindView(R2.id.cancel_order_ly)
    LinearLayout cancel_order_ly;
    @BindView(R2.id.cancel_order_view)
    View cancelOrdeView;
    @BindView(R2.id.order_status_hint)
    TextView order_status_hint;
    @BindView(R2.id.rv_way)
    RecyclerView rvWay;
    @BindView(R2.id.expand_sub)
    ExpandableLayout expandLayout;

    /**
     * Filled by ARouter.inject in initData; stays 0 until then. Used for the cancel routes and for
     * remindOrder.
     */
    @Autowired
    public long mOrderId; // 运单的ID
    /**
     * Recreated on every showOrder, with the previous instance destroyed first; onDestroy destroys
     * the last one.
     */
    protected RoutePlanSearch routeSearch; // 路线规划的接口

    @BindView(R2.id.imv_rotate)
    View rotateView;
    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.driver_container)
    View driverContainer;
    @BindView(R2.id.tv_start_place)
    TextView tvStart;
    @BindView(R2.id.tv_to_place)
    TextView tvTo;
    @BindView(R2.id.tv_time)
    TextView tvTime;
    @BindView(R2.id.tv_type)
    TextView tvType;
    @BindView(R2.id.driver_head)
    CircleImageView driverHead;
    @BindView(R2.id.driver_info)
    TextView tvDriverInfo;
    @BindView(R2.id.car_info)
    TextView tvCarInfo;
    @BindView(R2.id.toolbar_more)
    View more;

    @OnClick(R2.id.call_service_ly)
    void callService() {
        SharedPreferences preferences = App.getPreferences();
        // A missing preference yields null, which dialPhone ignores.
        dialPhone(preferences.getString("hot line phone", null));
    }

    @OnClick(R2.id.call_driver_ly)
    void callDriver() {
        HYOrder order = presenter.getOrder();
        // Does nothing until the presenter holds an order with a driver phone.
        if (order == null || TextUtils.isEmpty(order.employPhone))
            return;

        dialPhone(order.employPhone);
    }

    @OnClick(R2.id.cancel_order_ly1)
    void cancel_order1() {
        // Same route as cancel_order; showOrder shows cancel_order_ly for statuses 0 and 1 and
        // this layout for status 2.
        ARouter.getInstance().build("/base/CancelOrderActivity")
                .withLong("order_id", mOrderId).withInt("order_type", 4).navigation();
    }

    @OnClick(R2.id.cancel_order_ly)
    void cancel_order() {
        ARouter.getInstance().build("/base/CancelOrderActivity")
                .withLong("order_id", mOrderId).withInt("order_type", 4).navigation();
    }

    @OnClick(R2.id.imv_rotate)
    void expandView() {
        // Toggling only applies when showOrder found intermediate waypoints. The arrow turns from
        // 0 to 180 degrees over 1000 ms on expand and back on collapse.
        if (!hasWayPoints) return;

        if (expandLayout.isExpanded()) {
            expandLayout.collapse();
            AnimUtil.rotate(rotateView, 180, 0, 1000L);
        } else {
            expandLayout.expand();
            AnimUtil.rotate(rotateView, 0, 180, 1000L);
        }
    }

    @OnClick(R2.id.toolbar_more)
    void topMore() {
        HYOrder order = presenter.getOrder();
        if (order == null) return;

        // The menu is built for order type 4 with the current status. Item values 1 to 4 map to
        // remind, cancel, business line and emergency line; any other value does nothing.
        PopupMenu popupMenu = new PopupMenu(this, 4, order.status);
        popupMenu.setMenuListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int which) {
                SharedPreferences preferences = App.getPreferences();

                switch (which) {
                    case 1:
                        presenter.remindOrder(mOrderId);
                        break;
                    case 2: // 取消订单
                        ARouter.getInstance().build("/base/CancelOrderActivity")
                                .withLong("order_id", mOrderId).withInt("order_type", 4).navigation();
                        break;
                    case 3: // 营业电话
                        dialPhone(preferences.getString("hot line phone", null));
                        break;
                    case 4: // 紧急电话
                        dialPhone(preferences.getString("emergency phone", null));
                        break;
                }
            }
        });
        popupMenu.showAtAnchor(more);
    }

    @OnClick(R2.id.driver_phone)
    void callDriverPhone() {
        HYOrder order = presenter.getOrder();
        if (order == null || TextUtils.isEmpty(order.employPhone))
            return;

        dialPhone(order.employPhone);
    }

    private void dialPhone(String mobile) {
        // Null or empty numbers are dropped, so missing preferences never start the dialer.
        if (TextUtils.isEmpty(mobile)) {
            return;
        }
        PhoneDialer.dial(this, mobile);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Has to run before loadOrder, otherwise mOrderId would still be 0.
        ARouter.getInstance().inject(this);

        // 加载地图
        mMapView.getMapAsync(this);

        presenter.loadOrder(this, mOrderId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hy_activity_run;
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
        // 地图控件必须在 activity 的生命周期完全包含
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
        // 销毁地图控件
        mMapView.onDestroy();
        // Destroys the last search instance along with the map.
        if (routeSearch != null) routeSearch.destroy();
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.show(this, msg);
    }

    /**
     * Read in onGetDrivingRouteResult, where only status 2 produces the arrival-time hint.
     */
    int orderStatus; // 保存运单的状态，用于后面 获取预计到达时间

    @Override
    public void showOrder(HYOrder order) {

        // A null order closes the screen.
        if (order == null) {
            finish();
            return;
        }

        orderStatus = order.status;

        // Destroying the old search first means a reload keeps only one live listener.
        if (routeSearch != null) routeSearch.destroy();
        routeSearch = RoutePlanSearch.newInstance(); // 创建 路线规划搜索 实例
        routeSearch.setOnGetRoutePlanResultListener(this); // 设置搜索结果监听

        // A reload shows what a fresh open shows: the statuses below start from the layout's state.
        cancel_order_ly.setVisibility(View.GONE);
        cancelOrdeView.setVisibility(View.GONE);
        cancelOrderLy1.setVisibility(View.GONE);
        order_status_hint.setText(null);

        //等待接单和已分配 显示等待接单
        if (order.status == 0 || order.status == 1) {
            cancel_order_ly.setVisibility(View.VISIBLE);
            diver_info_ly.setVisibility(View.GONE);
            order_status_hint.setText(R.string.waite_order_hint);
        }

        if (order.status == 2) {
            cancelOrdeView.setVisibility(View.VISIBLE);
            cancelOrderLy1.setVisibility(View.VISIBLE);
            diver_info_ly.setVisibility(View.VISIBLE);
        }

        //司机已到达
        if (order.status == 3) {
            order_status_hint.setText(R.string.driver_arrived_hint);
            diver_info_ly.setVisibility(View.VISIBLE);
        }

        //运输中
        if (order.status == 4) {
            order_status_hint.setText(R.string.on_the_road_hint);
            diver_info_ly.setVisibility(View.VISIBLE);
        }

        // 状态不在运行中 ，则结束当前页面
        if (!(order.status >= 0 && order.status <= 4) || order.treatment) {
            ToastUtil.show(this, R.string.base_run_over);
            finish();
            return;
        }

        initToolbar(toolbar, OrderTitleHelper.getTitle(order));

        tvTime.setText(DateUtils.format(order.serverTime, "yyyy-MM-dd HH:mm"));
        tvStart.setText(order.startAddress);
        tvTo.setText(order.endAddress);
        tvType.setText(order.truckTypeName);

        // 状态为已接单的时候 才填充司机的相关信息
        if (order.status == 0 || order.status == 1) {
            driverContainer.setVisibility(View.GONE);
        } else {
            driverContainer.setVisibility(View.VISIBLE);

            Glide.with(this).load(order.employPhoto).placeholder(R.mipmap.default_head).dontAnimate().into(driverHead);

            tvDriverInfo.setText("" + order.employName);

            StringBuilder builder = new StringBuilder();
            if (!TextUtils.isEmpty(order.truckNumber)) {
                // Masks the plate by keeping the first two characters, replacing characters 2 and
                // 3 with "**" and keeping the rest. For example, "AB12345" shows as "AB**345".
                // Plates of four characters or fewer are shown whole, which keeps substring(4) in
                // range.
                if (order.truckNumber.length() > 4) {
                    String first = order.truckNumber.substring(0, 2);
                    String second = order.truckNumber.substring(4, order.truckNumber.length());

                    builder.append(first).append("**").append(second);
                } else {
                    builder.append(order.truckNumber);
                }
            }
            tvCarInfo.setText(builder.toString());
        }

        // The route leads to the pickup (the first waypoint) until the driver is there, then to
        // the end (the last).
        if (order.wayPoints != null && !order.wayPoints.isEmpty()) {
            // With 4 waypoints, statuses 0 to 2 pick index 0 and statuses 3 and 4 pick index 3.
            WayPoint dest = order.wayPoints.get(order.status >= 3 ? order.wayPoints.size() - 1 : 0);
            destLng = dest.lng;
            destLat = dest.lat;
        }

        // 首尾之间的途经点
        if (order.wayPoints != null && order.wayPoints.size() > 2) {
            hasWayPoints = true;
            // Drops the first and last points. For example, 4 waypoints give indices 1 and 2.
            List<WayPoint> subList = order.wayPoints.subList(1, order.wayPoints.size() - 1);
            WayPointAdapter2 adapter = new WayPointAdapter2(subList);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rvWay.setLayoutManager(layoutManager);
            rvWay.setAdapter(adapter);
            // If the map is not ready yet, the overlay gets no waypoints from this call.
            if (routeOverlay != null)
                routeOverlay.setWayPoints(subList);
        }
    }

    @Override
    public void showLocation(LatLngPoint driver) {
        // Requires onMapReady to have created the overlay.
        if (routeOverlay == null)
            return;

        // Removing before re-adding redraws the overlay with the new start point. A null driver
        // redraws it unchanged, without a route search.
        routeOverlay.removeFromMap();
        if (driver != null) {
            routeOverlay.setStartPoint(driver.latitude, driver.longitude);
            // Relies on showOrder having created routeSearch and set the destination; until then
            // destLat and destLng are 0.
            planRoute(driver.latitude, driver.longitude);
        }
        routeOverlay.addToMap();
        routeOverlay.zoomToSpan();
    }

    private MapController mapController;
    private MapController routeMap; // 最后一次规划路线时要绘制的地图
    private RouteOverlay routeOverlay;
    private com.garvoza.client.base.util.RouteOverlay drivingOverlay; // 司机到目的地的路线
    private double currentLat; // 最新的纬度
    double destLng; // 当前正在行进的目的地
    double destLat;
    private boolean hasWayPoints; // 正在进行的行程是否有途经点

    @Override
    public void onLocationChanged(double lat, double lng, float direction) {
        currentLat = lat;
        //添加司机到地图
        if (routeOverlay != null)
            routeOverlay.updateDriverLocation(new LatLngPoint(lat, lng));

        // 显示中心为车的位置
        if (mapController != null) {
            // Keeps the camera centred on the driver and turned to the given direction.
            CameraOptions cameraOptions = new CameraOptions
                    .CameraOptionsBuilder()
                    .direction(direction)
                    .latitude(lat)
                    .longitude(lng).build();
            mapController.setCameraOptions(cameraOptions);
        }
    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {

        // Failed or empty searches leave the previous hint and drawn line in place.
        if (drivingRouteResult == null || drivingRouteResult.error != SearchResult.ERRORNO.NO_ERROR)
            return;

        List<DrivingRouteLine> routeLines = drivingRouteResult.getRouteLines();
        if (routeLines == null)
            return;

        if (routeLines.size() == 0)
            return;

        DrivingRouteLine drivingRouteLine = routeLines.get(0);
        // The search gives seconds, so for example 900 becomes 900000 ms; at 10:00 the hint then
        // reads 10:15.
        int duration = drivingRouteLine.getDuration() * 1000; // 毫秒
        if (orderStatus == 2) { // 是否来接送人
            // 当前 + 百度地图返回的预计时间
            long time = System.currentTimeMillis() + duration;
            order_status_hint.setText("服务人员已接单正在前往预约地，预计" +
                    DateUtils.format(time, "HH:mm") + "到达，请耐心等候");
        }

        // Only the first line is drawn, on the map saved by the last drivingSearch call. The one
        // overlay takes each new line in place of the last.
        if (routeMap != null) {
            if (drivingOverlay == null) drivingOverlay = new com.garvoza.client.base.util.RouteOverlay(routeMap);
            drivingOverlay.setData(drivingRouteLine);
            drivingOverlay.addToMap();
        }
    }

    // 规划从当前位置到目的地的驾车路线
    private void planRoute(double lat, double lng) {
        LatLng start = new LatLng(lat, lng);

        DrivingRoutePlanOption option = new DrivingRoutePlanOption();
        option.from(PlanNode.withLocation(start));
        option.to(PlanNode.withLocation(new LatLng(destLat, destLng)));
        // The current mapController becomes the map that the result is drawn on.
        drivingSearch(option, mapController);
    }

    private void drivingSearch(DrivingRoutePlanOption option, MapController routeMap) {
        // 保存要绘制路线的地图，结果在 onGetDrivingRouteResult 中处理
        this.routeMap = routeMap;
        // The result comes back asynchronously to onGetDrivingRouteResult through the listener set
        // in showOrder.
        routeSearch.drivingSearch(option);
    }

    @Override
    public void showProgress() {
        showLoadingDialog(true);
    }

    @Override
    public void hideProgress() {
        dismissLoadingDialog();
    }

    @Override
    public void showRoute(RouteInfo route) {
        if (route == null)
            return;

        // The route is only drawn once the map is ready; otherwise it is dropped.
        if (routeOverlay != null) {
            routeOverlay.setRoute(route);
            routeOverlay.addToMap();
            routeOverlay.zoomToSpan();
        }
    }

    @Override
    public void onMapReady(MapController mapController) {
        if (mMapView == null) return;

        // 地图初始化设置
        mMapView.zoomGesturesEnabled(true)
                .overlookingGesturesEnabled(false)
                .rotateGesturesEnabled(false)
                .scrollGesturesEnabled(true)
                .compassEnabled(false)
                .showScaleControl(true)
                .showZoomControls(false);

        // Without a controller, routeOverlay stays null and the location and route callbacks leave
        // the map alone.
        if (mapController == null) return;
        this.mapController = mapController;
        routeOverlay = new RouteOverlay(mapController);

        SharedPreferences preferences = App.getPreferences();
        // Starts from the last saved position and heading, which are stored as floats and default
        // to 0.
        double lat = preferences.getFloat("lat", 0);
        double lng = preferences.getFloat("lng", 0);
        float direction = preferences.getFloat("direction", 0);
        CameraOptions cameraOptions = new CameraOptions
                .CameraOptionsBuilder()
                .direction(direction)
                .latitude(lat)
                .longitude(lng).build();
        this.mapController.setCameraOptions(cameraOptions);

        mapController.moveTo(lat, lng);
    }

    /**
     * Only driving routes are requested, so the other route callbacks are left empty.
     */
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
    public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

    }

    /**
     * Intentionally empty; cleared routes need no handling here.
     */
    @Override
    public void onRouteCleared(EventMessage event) {

    }
}
