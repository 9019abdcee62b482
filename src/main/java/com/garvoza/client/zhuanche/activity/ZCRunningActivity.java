/*
 * Shows a ride order in progress: trip details, driver details, and a map with start, end and
 * driver markers plus a driving route from the driver to the pickup point. initData injects
 * orderId and bookStatus, loads the map asynchronously and asks the presenter for the order. The
 * presenter calls back showOrder, showDriverLocation, setShareUrl and showMessage. showOrder
 * creates the RoutePlanSearch and stores the pickup point that drawRoute uses as the route end,
 * and the search result is drawn in onGetDrivingRouteResult. Buttons and the popup menu dial
 * numbers, open the cancel screen, send reminders or share once a share URL has arrived.
 */
package com.garvoza.client.zhuanche.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.tencent.tauth.UiError;
import com.garvoza.client.base.BaseConfig;
import com.garvoza.client.base.base.MVPActivity;
import com.garvoza.client.base.util.DialogUtils;
import com.garvoza.client.base.util.RouteOverlay;
import com.garvoza.client.base.view.PopupMenu;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.share.ShareCallback;
import com.garvoza.client.lib.share.ShareHelper;
import com.garvoza.client.lib.util.DateUtils;
import com.garvoza.client.lib.util.LogUtil;
import com.garvoza.client.lib.util.PhoneDialer;
import com.garvoza.client.lib.mapapi.model.LatLngPoint;
import com.garvoza.client.lib.mapapi.map.CameraOptions;
import com.garvoza.client.lib.mapapi.map.EMapView;
import com.garvoza.client.lib.mapapi.map.MapController;
import com.garvoza.client.lib.widget.CircleImageView;
import com.garvoza.client.lib.widget.ToastUtil;
import com.garvoza.client.zhuanche.R;
import com.garvoza.client.zhuanche.R2;
import com.garvoza.client.zhuanche.contract.RunningContract;
import com.garvoza.client.zhuanche.widget.ShareMenu;
import com.garvoza.client.zhuanche.entry.ZCOrder;
import com.garvoza.client.zhuanche.model.RunningModel;
import com.garvoza.client.zhuanche.presenter.RunningPresenter;

import java.util.List;

@Route(path = "/zhuanche/ZCRunningActivity")
public class ZCRunningActivity extends MVPActivity<RunningPresenter, RunningModel> implements OnGetRoutePlanResultListener, EMapView.OnMapReadyListener, RunningContract.RunningView {

    @BindView(R2.id.rootView)
    View rootView;
    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.mMapView)
    EMapView mMapView;
    @BindView(R2.id.tv_type)
    TextView tvType;
    @BindView(R2.id.tv_time)
    TextView tvTime;
    @BindView(R2.id.tv_start)
    TextView tvStart;
    @BindView(R2.id.tv_to)
    TextView tvTo;

    @BindView(R2.id.driver_head)
    CircleImageView driverHead;
    @BindView(R2.id.tv_driver_info)
    TextView tvDriverInfo;
    @BindView(R2.id.car_info)
    TextView carInfo;
    @BindView(R2.id.diver_info_ly)
    LinearLayout diver_info_ly;

    @BindView(R2.id.driverContainer)
    View driverContainer;
    @BindView(R2.id.yuyueLayout)
    RelativeLayout yuyueLayout;

    @BindView(R2.id.more)
    View more;

    /**
     * Filled from Intent extras by ARouter injection in initData; a missing extra leaves the
     * field's default of 0.
     */
    @Autowired(name = "orderId")
    long orderId;
    @Autowired(name = "bookStatus")
    int bookStatus;
    @BindView(R2.id.cancel_order_ly)
    LinearLayout cancel_order_ly;
    @BindView(R2.id.order_status_hint)
    TextView order_status_hint;
    @BindView(R2.id.cancelOrdeView)
    View cancelOrdeView;
    @BindView(R2.id.cancelOrderLy1)
    LinearLayout cancelOrderLy1;

    /**
     * 电话服务
     */
    @OnClick(R2.id.tv_service)
    void callService() {
        // The hotline number comes from preferences; callPhone ignores null or empty values, so
        // nothing happens if it was never saved.
        callPhone(sharedPreferences.getString("hot line phone", null));
    }

    /**
     * 电话司机
     */
    @OnClick(R2.id.tv_call_driver)
    void callDriver() {
        // The order is null until the presenter has loaded it, so taps made earlier are ignored.
        ZCOrder order = presenter.getOrder();
        if (order == null || TextUtils.isEmpty(order.employPhone)) {
            return;
        }
        callPhone(order.employPhone);
    }

    /**
     * 取消订单
     */
    @OnClick(R2.id.cancelOrderLy1)
    void cancel_order1() {
        // Opens the shared cancel screen for this order; cancel_order and menu item 2 build the
        // same route with the same extras.
        ARouter.getInstance().build("/base/CancelOrderActivity")
                .withLong("order_id", orderId)
                .withInt("order_type", 0x02)
                .navigation();
    }

    /**
     * 取消订单
     */
    @OnClick(R2.id.cancel_order_ly)
    void cancel_order() {
        ARouter.getInstance().build("/base/CancelOrderActivity")
                .withLong("order_id", orderId)
                .withInt("order_type", 0x02)
                .navigation();
    }

    /**
     * 更多
     */
    @OnClick(R2.id.more)
    void topMore() {
        ZCOrder order = presenter.getOrder();
        // The menu depends on the order status, so it does not open before the order has loaded.
        if (order == null) {
            return;
        }
        PopupMenu menu = new PopupMenu(this, 0x02, order.status);
        menu.setMenuListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int type) {
                SharedPreferences prefs = App.getPreferences();
                // Item 1 sends a reminder, 2 opens the cancel screen, 3 and 4 dial numbers from
                // preferences, and 5 opens sharing; any other value does nothing.
                switch (type) {
                    case 1:
                        presenter.remindOrder(orderId);
                        break;
                    case 2://取消订单
                        ARouter.getInstance().build("/base/CancelOrderActivity")
                                .withLong("order_id", orderId)
                                .withInt("order_type", 0x02)
                                .navigation();
                        break;
                    case 3://hot line
                        callPhone(prefs.getString("hot line phone", null));
                        break;
                    case 4://emergency phone
                        String emergencyPhone = prefs.getString("emergency phone", null);
                        callPhone(emergencyPhone);
                        break;
                    case 5://分享
                        showShareMenu();
                        break;
                }
            }
        });
        menu.showAtAnchor(more);
    }

    /**
     * 分享给好友
     */
    private void showShareMenu() {
        // shareUrl is set only by setShareUrl, and the presenter is asked for it only at status 4,
        // so before then this returns silently.
        if (TextUtils.isEmpty(shareUrl)) {
            return;
        }
        // The helper and the menu are created on first use and reused; the helper gets
        // shareCallback so onActivityResult reports to the same callback.
        if (shareHelper == null) {
            shareHelper = new ShareHelper(this);
            shareHelper.setCallback(shareCallback);
        }
        if (shareMenu == null) {
            shareMenu = new ShareMenu(this);
            shareMenu.setOnShareItemClickListener(new ShareMenu.OnShareItemClickListener() {
                @Override
                public void onShareItemClick(int menuIndex) {
                    // Params are built on every click, so they always use the current shareUrl.
                    ShareHelper.ShareParams params = new ShareHelper.ShareParams()
                            .setTitle(getString(R.string.zc_my_line))
                            .setText(getString(R.string.zc_my_line) + shareUrl)
                            .setUrl(shareUrl);
                    // Indexes 1 and 3 both call share, with the activity and with it cast to
                    // Context, which selects different overloads; 2 shares to the timeline.
                    switch (menuIndex) {
                        case 1:
                            shareHelper.share(ZCRunningActivity.this, params);
                            break;
                        case 2:
                            shareHelper.shareToTimeline(params);
                            break;
                        case 3:
                            shareHelper.share((Context) ZCRunningActivity.this, params);
                            break;
                    }
                }
            });
        }
        shareMenu.show();
    }

    /**
     * 电话司机
     */
    @OnClick(R2.id.driver_phone)
    void callDriverPhone() {
        ZCOrder order = presenter.getOrder();
        if (order == null || TextUtils.isEmpty(order.employPhone)) {
            return;
        }
        callPhone(order.employPhone);
    }

    /**
     * 拨打电话
     */
    private void callPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        PhoneDialer.dial(this, phone);
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        // Injection runs first so that orderId holds the extra before loadOrder uses it.
        ARouter.getInstance().inject(this);
        // The map becomes ready asynchronously in onMapReady, in either order with the order load;
        // until then mapController is null and map work is skipped.
        mMapView.getMapAsync(this);
        presenter.loadOrder(this, orderId);
    }

    /**
     * Created again in each showOrder and destroyed in onDestroy; drawRoute relies on showOrder
     * having created it already.
     */
    protected RoutePlanSearch routePlanSearch;

    /**
     * Status of the last shown order; the route callback reads it to decide whether to set the
     * arrival hint.
     */
    int orderStatus;

    @Override
    protected int getLayoutId() {
        return R.layout.zc_activity_running;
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
        // The map is paused before super.onPause, and in onDestroy it is destroyed before super,
        // so the map stops ahead of the activity.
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
        // Null if no order was ever shown.
        if (routePlanSearch != null) routePlanSearch.destroy();
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }

    /**
     * Plans a drive from the given driver position to the pickup point stored by showOrder; the
     * result arrives in onGetDrivingRouteResult.
     */
    private void drawRoute(double lat, double lng) {
        LatLng startPos = new LatLng(lat, lng);
        DrivingRoutePlanOption routePlanOption = new DrivingRoutePlanOption();
        PlanNode start = PlanNode.withLocation(startPos);
        routePlanOption.from(start);
        LatLng endPos = new LatLng(this.startLat, this.startLng);
        PlanNode end = PlanNode.withLocation(endPos);
        routePlanOption.to(end);
        searchDrivingRoute(routePlanOption, mapController);
    }

    private void searchDrivingRoute(DrivingRoutePlanOption routePlanOption, MapController map) {
        // Remembers the map on which the result overlay will be drawn.
        this.routeMap = map;
        routePlanSearch.drivingSearch(routePlanOption);
    }

    /**
     * Pickup coordinates copied from the order in showOrder; they form the route end.
     */
    private double startLat, startLng;

    @Override
    public void onLocationChanged(double lat, double lng, float accuracy) {
        // Location updates that arrive before the map is ready are dropped.
        if (mapController != null) {
            mapController.showLocation(lat, lng);
            CameraOptions cameraOptions = new CameraOptions.CameraOptionsBuilder()
                    .direction(accuracy)
                    .latitude(lat)
                    .longitude(lng)
                    .build();
            mapController.setMyLocation(cameraOptions);
        }
    }

    @Override
    public void showOrder(ZCOrder order) {
        // A null order closes the screen.
        if (order == null) {
            finish();
            return;
        }
        orderStatus = order.status;
        // The previous search is released before a new one is made, so each reload leaves only one
        // live instance listening.
        if (routePlanSearch != null) routePlanSearch.destroy();
        routePlanSearch = RoutePlanSearch.newInstance();
        routePlanSearch.setOnGetRoutePlanResultListener(this);
        startLat = order.startLat;
        startLng = order.startLng;
        // Status 0 or 1 shows the cancel controls and hides driver info; 2 to 4 show driver info,
        // and 3 and 4 also set a hint.
        if (order.status == 0 || order.status == 1) {
            cancel_order_ly.setVisibility(View.VISIBLE);
            diver_info_ly.setVisibility(View.GONE);
            order_status_hint.setText(R.string.waite_order_hint);
            cancelOrdeView.setVisibility(View.VISIBLE);
            cancelOrderLy1.setVisibility(View.VISIBLE);
        }
        if (order.status == 2) {
            diver_info_ly.setVisibility(View.VISIBLE);
        }
        if (order.status == 3) {
            order_status_hint.setText(R.string.driver_arrived_hint);
            diver_info_ly.setVisibility(View.VISIBLE);
        }
        if (order.status == 4) {
            order_status_hint.setText(R.string.on_the_road_hint);
            diver_info_ly.setVisibility(View.VISIBLE);
        }
        // Any status outside 0 to 4, or a treated order, shows a toast and ends the screen; for
        // example, status 5 skips every branch above and finishes here.
        if (order.status < 0 || order.status > 4 || order.treatment) {
            ToastUtil.show(this, R.string.base_run_over);
            finish();
            return;
        }
        // Only status 4 asks for a share link, which arrives later in setShareUrl.
        if (order.status == 4) {
            presenter.loadShareUrl(order.id);
        }
        initToolbar(toolbar, DialogUtils.getStatusText(order, 2));//Order Status
        // serverTime is shown as year-month-day hour:minute.
        tvTime.setText(DateUtils.format(order.serverTime, "yyyy-MM-dd HH:mm"));
        tvStart.setText(order.startAddress);
        tvTo.setText(order.endAddress);
        tvType.setText(order.carTypeName);
        //司机信息
        if (order.status == 0 || order.status == 1) {
            driverContainer.setVisibility(View.GONE);
            if (bookStatus == 1) {
                yuyueLayout.setVisibility(View.GONE);
            } else {
                yuyueLayout.setVisibility(View.GONE);
            }
        } else {//接单了
            driverContainer.setVisibility(View.GONE);
            yuyueLayout.setVisibility(View.GONE);
            Glide.with(this)
                    .load(order.employPhoto)
                    .placeholder(R.mipmap.default_head)
                    .dontAnimate()
                    .into(driverHead);
            // The driver line is the name followed by the job number in parentheses when one is
            // present; for example, name N and number 07 give N(07).
            StringBuilder sb = new StringBuilder();
            sb.append(order.employName);
            if (!TextUtils.isEmpty(order.employNo)) {//工号
                sb.append("(");
                sb.append(order.employNo);
                sb.append(")");
            }
            tvDriverInfo.setText(sb.toString());
            // The builder is cleared and reused for the car number line.
            sb.delete(0, sb.length());
            sb.append(order.carNumber);
            carInfo.setText(sb.toString()); //车辆信息
        }
    }

    /**
     * Set in onMapReady; null until the map is ready.
     */
    MapController mapController;

    private MapController routeMap;

    @Override
    public void showDriverLocation(LatLngPoint owner) {
        // Needs both a loaded order and a ready map.
        ZCOrder order = presenter.getOrder();
        if (order == null || mapController == null) {
            return;
        }
        // Clearing first makes each update redraw all markers instead of adding more on top.
        mapController.clear();
        mapController.addMarker(order.startLat, order.startLng, R.mipmap.zc_start);
        // A coordinate of 0.0 counts as unset, so the end marker is skipped when either value is
        // zero; the driver marker and route follow the same rule.
        if (order.endLat != 0.0 && order.endLng != 0.0) {
            mapController.addMarker(order.endLat, order.endLng, R.mipmap.zc_end);
        }
        if (owner != null && owner.latitude != 0.0 && owner.longitude != 0.0) {
            mapController.addMarker(owner.latitude, owner.longitude, R.mipmap.zc);
            drawRoute(owner.latitude, owner.longitude);
        }
        // Fits the camera to the markers just added.
        mapController.zoomToSpan();
    }

    @Override
    public void showLoading() {
        showLoadingDialog(true);
    }

    @Override
    public void dismissLoading() {
        dismissLoadingDialog();
    }

    private String shareUrl;

    @Override
    public void setShareUrl(String url) {
        // An empty URL is ignored and any earlier value is kept; otherwise the path is appended to
        // BaseConfig.imageUrl.
        if (!TextUtils.isEmpty(url)) {
            shareUrl = BaseConfig.imageUrl + url;
        }
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void onMapReady(MapController map) {
        // View settings are applied even when map is null.
        mMapView.myLocationEnabled(true)
                .showZoomControls(false)
                .compassEnabled(false)
                .scrollGesturesEnabled(true)
                .rotateGesturesEnabled(false)
                .zoomGesturesEnabled(true)
                .overlookingGesturesEnabled(false);

        if (map == null) {
            LogUtil.i("RunningActivity", "EMap is null !");
            return;
        }
        mapController = map;

        SharedPreferences prefs = App.getPreferences();
        // The last saved position and bearing are stored as floats and widened to double; each
        // defaults to 0 when absent.
        double lat = prefs.getFloat("lat", 0.0f);
        double lng = prefs.getFloat("lng", 0.0f);
        float direction = prefs.getFloat("direction", 0.0f);//方位

        CameraOptions cameraOptions = new CameraOptions.CameraOptionsBuilder()
                .direction(direction)
                .latitude(lat)
                .longitude(lng)
                .build();
        mapController.setMyLocation(cameraOptions);

        mapController.showLocation(lat, lng);//显示定位位置
    }

    /**
     * Read when the activity is constructed; used for the hotline number.
     */
    SharedPreferences sharedPreferences = App.getPreferences();

    ShareHelper shareHelper;

    /**
     * Receives share outcomes, both from direct calls and through onActivityResult.
     */
    private ShareCallback shareCallback = new ShareCallback() {
        @Override
        public void onComplete(Object o) {
            ToastUtil.show(ZCRunningActivity.this, "");
        }

        @Override
        public void onError(UiError uiError) {
            // Logs the error code, message and detail before showing a toast.
            LogUtil.i("RunningActivity", "code:" + uiError.errorCode + " , msg :" + uiError.errorMessage + ", detail:" + uiError.errorDetail);
            ToastUtil.show(ZCRunningActivity.this, "");
        }
    };

    ShareMenu shareMenu;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result so that share flows returning through an activity result reach
        // shareCallback.
        ShareHelper.onActivityResult(requestCode, resultCode, data, shareCallback);
    }

    /**
     * Only driving searches are issued, so the other result types are left empty.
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
    public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
        // A failed search, or a result with no route list, leaves the map and hint unchanged.
        if (drivingRouteResult == null || drivingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
            return;
        }
        List<DrivingRouteLine> lines = drivingRouteResult.getRouteLines();
        if (null == lines) {
            return;
        }
        if (lines.size() != 0) {
            DrivingRouteLine line = lines.get(0);
            // Duration in seconds becomes milliseconds; for example, 600 s gives 600000 ms, which
            // is added to the current time for the estimate.
            int time = line.getDuration() * 1000;//预计时间, 毫秒
            // The arrival estimate replaces the hint only at status 2.
            if (orderStatus == 2) {
                long dates = System.currentTimeMillis() + time;
                String reckon = DateUtils.format(dates, "");
                order_status_hint.setText("服务人员已接单正在前往预约地，预计" + reckon + "到达，请耐心等候");
            }
            // Only the first route is drawn, on the map that searchDrivingRoute saved.
            if (routeMap != null) {
                RouteOverlay overlay1 = new RouteOverlay(routeMap);
                overlay1.setData(line);
                overlay1.addToMap();
            }
        }
    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

    }
}
