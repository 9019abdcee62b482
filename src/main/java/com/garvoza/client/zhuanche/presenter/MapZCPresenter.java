/*
 * Drives the ride-booking map screen: it loads nearby drivers, events, server time, coupons and
 * car types, estimates each car type's fare, creates the order and then runs the chosen payment.
 * Coupons load first and chain into car types, and the first car type can receive a coupon. A fare
 * estimate either goes straight to per-car budget requests when there is no destination, or first
 * through a driving route search whose reply supplies distance and time. The estimates counter
 * discards replies from superseded estimates, and the mileage and couponCount saved while
 * estimating are what createOrder sends. Searches need onStart to have created the POI and route
 * searchers, which report back to this presenter.
 */
package com.garvoza.client.zhuanche.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.garvoza.client.base.entry.Coupon2;
import com.garvoza.client.base.entry.Driver;
import com.garvoza.client.base.entry.Event;
import com.garvoza.client.base.entry.PayInfo;
import com.garvoza.client.base.entry.Site;
import com.garvoza.client.base.view.PayDialog;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.error.ApiErrorUtil;
import com.garvoza.client.lib.mapapi.model.PoiInfo;
import com.garvoza.client.lib.mapapi.model.LatLngPoint;
import com.garvoza.client.lib.mapapi.search.poi.PoiSearchListener;
import com.garvoza.client.lib.mapapi.search.poi.PoiSearchOption;
import com.garvoza.client.lib.mapapi.search.poi.PoiSearchResult;
import com.garvoza.client.lib.mapapi.search.poi.PoiSearcher;
import com.garvoza.client.lib.mapapi.search.route.DrivingRouteLine;
import com.garvoza.client.lib.mapapi.search.route.DrivingRouteOption;
import com.garvoza.client.lib.mapapi.search.route.DrivingRouteResult;
import com.garvoza.client.lib.mapapi.search.route.OnRouteSearchListener;
import com.garvoza.client.lib.mapapi.search.route.RouteSearch;
import com.garvoza.client.lib.pay.PayHelper;
import com.garvoza.client.lib.subscriber.RequestSubscriber;
import com.garvoza.client.lib.util.LogUtil;
import com.garvoza.client.lib.util.DateUtils;
import com.garvoza.client.lib.widget.ToastUtil;
import com.garvoza.client.zhuanche.R;
import com.garvoza.client.zhuanche.adapter.CarTypeAdapter;
import com.garvoza.client.zhuanche.contract.MapZCContract;
import com.garvoza.client.zhuanche.entry.CarTypeBean;
import com.garvoza.client.zhuanche.entry.CreateResult;
import com.garvoza.client.zhuanche.entry.ZCBudget;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MapZCPresenter extends MapZCContract.Presenter implements PayHelper.OnPayResultListener,
        PoiSearchListener, OnRouteSearchListener {

    /**
     * Needed to show the pay dialog and to hand payments to PayHelper; showPayChoices, payPerOrder
     * and payWithH5Url return early while it is null.
     */
    private Activity activity;
    /**
     * Public so the screen can set them. searchAirport reuses startSite and searchTrainStation
     * reuses endSite instead of searching again, and onGetPoiResult fills them from search
     * results.
     */
    public Site startSite;
    public Site endSite;
    /**
     * Set to 1 for an airport search and 2 for a train station search; onGetPoiResult reads it to
     * decide whether a result becomes startSite or endSite.
     */
    private int searchType;
    //poi查询
    private PoiSearcher poiSearch;
    /**
     * Both lists are refilled by each loadCoupons call. loadCarTypes takes a coupon from
     * pendingCoupons first and from couponList only when pendingCoupons is empty, removing the one
     * it uses.
     */
    private List<Coupon2> couponList = new ArrayList<>();
    private List<Coupon2> pendingCoupons = new ArrayList<>();
    //已返回预估价格的车型数量
    private int budgetCount;
    /**
     * Counts the estimates, from the moment each one starts (its route search included); replies
     * to an earlier one are dropped, so that one overlapping a new estimate neither counts toward
     * it nor overwrites its prices.
     */
    private int estimates;
    //城市编码
    private String cityCode;
    //线路规划
    private RouteSearch routeSearch;
    /**
     * Set to the trip's kilometres at the start of every price estimate. Sent unchanged with
     * createOrder together with couponCount.
     */
    private double mileage;
    /**
     * Reset to zero at the start of each price estimate and not assigned anywhere else in this
     * class.
     */
    private int couponCount;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * loadCarTypePrices passes it both to each car type's getpriceId and to every budget request.
     */
    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    /**
     * Creates both searchers and registers this presenter as their listener, so POI replies arrive
     * in onGetPoiResult and route replies in onGetDrivingRouteResult. planRoute starts no estimate
     * until this has run, and searchPoi has no searcher to call before it.
     */
    @Override
    public void onStart() {
        poiSearch = PoiSearcher.newInstance();
        poiSearch.setListener(this);

        routeSearch = RouteSearch.newInstance();
        routeSearch.setOnRouteSearchListener(this);
    }

    /**
     * 加载附近司机的位置
     */
    public void loadNearbyDrivers(final double latitude, final double longitude) {
        // A zero latitude or longitude counts as no position: no request is sent and the view is
        // not updated.
        if (latitude == 0 || longitude == 0) {
            LogUtil.e("MapZCPresenter", "dai jia latitude or longitude is 0");
            return;
        }
        // On success the driver list goes to showDrivers exactly as returned; on failure a message
        // is shown and showDrivers receives null.
        rxManager.add(model.queryDrivers(latitude, longitude).subscribe(new RequestSubscriber<List<Driver>>() {
            @Override
            public void onError(Throwable e) {
                view.showMessage(ApiErrorUtil.getMessage(e));
                view.showDrivers(null);
            }

            @Override
            public void onNext(List<Driver> drivers) {
                handleDrivers(drivers);
            }

            private void handleDrivers(List<Driver> drivers) {
                view.showDrivers(drivers);
            }
        }));
    }

    /**
     * 搜索机场
     */
    public void searchAirport() {
        searchType = 1;
        // A site found earlier is shown at once. Otherwise the keyword search runs, and its reply
        // sets and shows startSite in onGetPoiResult.
        if (startSite != null) {
            view.showServiceSite(startSite, 1);
        } else {
            searchPoi("机场");
        }
    }

    /**
     * 搜索火车站
     */
    public void searchTrainStation() {
        searchType = 2;
        // Same pattern as searchAirport, but it uses endSite and view slot 2.
        if (endSite != null) {
            view.showServiceSite(endSite, 2);
        } else {
            searchPoi("火车站");
        }
    }

    /**
     * 加载活动
     */
    public void loadEvents() {
        // Event errors are only printed; the view gets no message and no call.
        rxManager.add(model.queryEvents().subscribe(new RequestSubscriber<List<Event>>() {
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(List<Event> events) {
                handleEvents(events);
            }

            private void handleEvents(List<Event> events) {
                view.showEvents(events);
            }
        }));
    }

    public void loadServerTime() {
        rxManager.add(model.queryServerTime().subscribe(new RequestSubscriber<Long>() {
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(Long time) {
                handleServerTime(time);
            }

            private void handleServerTime(Long time) {
                //服务器时间往后推10分钟
                view.setEarliestTime(time + 600000L);
            }
        }));
    }

    /**
     * Starts the coupons-then-car-types chain. Both coupon lists are cleared first. The loading
     * indicator stays up across both requests and is hidden by a coupon error or by loadCarTypes.
     */
    public void loadCoupons() {
        couponList.clear();
        pendingCoupons.clear();
        view.showLoading();
        //优惠券
        rxManager.add(model.queryCoupons().subscribe(new RequestSubscriber<List<Coupon2>>() {
            @Override
            public void onError(Throwable e) {
                view.hideLoading();
                view.showMessage(ApiErrorUtil.getMessage(e));
            }

            @Override
            public void onNext(List<Coupon2> coupons) {
                handleCoupons(coupons);
            }

            private void handleCoupons(List<Coupon2> coupons) {
                couponList.addAll(coupons);
                // Car types are requested only after coupons succeed, so a coupon error stops the
                // chain and no car types are shown.
                loadCarTypes();
            }
        }));
    }

    /**
     * 开始规划路线
     */
    public void planRoute(Site startSite, Site endSite) {
        // Without a start, no estimate starts and the view is not updated.
        if (startSite == null) {
            LogUtil.d("MapZCPresenter", "startSite is null");
            return;
        }
        // With no destination, fares are requested at once with zero distance and zero time, and
        // the route search is skipped.
        if (endSite == null) {
            view.showPriceLoading();
            loadCarTypePrices(0, 0);
            return;
        }
        // routeSearch exists only after onStart; before that, no estimate starts.
        if (routeSearch == null) {
            return;
        }
        // Example: with estimates at 3 and budgets from run 3 still in flight, this raises it to
        // 4, so those replies fail the check in handleBudget while the route is computed. The
        // route reply then makes loadCarTypePrices take 5.
        estimates++;
        LatLngPoint start = toLatLng(startSite);
        LatLngPoint end = toLatLng(endSite);
        DrivingRouteOption query = new DrivingRouteOption().from(start).to(end);
        routeSearch.drivingSearch(query);
        view.showPriceLoading();
    }

    /**
     * Returns null for a null site; planRoute only passes sites it has already checked.
     */
    private LatLngPoint toLatLng(Site site) {
        if (site == null) {
            return null;
        }
        return new LatLngPoint(site.latitude, site.longitude);
    }

    /**
     * 查询车型的预估价格
     *
     * @param distance 里程（公里）
     * @param time     时长（分钟）
     */
    private void loadCarTypePrices(final double distance, final int time) {
        // Prices are written into the CarTypeBean objects returned by the adapter's getCarTypes;
        // no list is handed back to the view.
        CarTypeAdapter adapter = view.getCarTypeAdapter();
        if (adapter == null) {
            LogUtil.e("MapZCPresenter", "get car adapter is null");
            return;
        }
        List<CarTypeBean> cars = adapter.getCarTypes();
        // With no car types loaded, nothing is estimated, and mileage and couponCount keep their
        // previous values.
        if (cars == null || cars.isEmpty()) {
            LogUtil.e("MapZCPresenter", "cars is null or empty");
            return;
        }
        mileage = distance;
        couponCount = 0;
        // Example: for three car types, size is 3, budgetCount restarts at 0 and this run takes
        // the next estimate number, say 5, which every reply below checks.
        final int size = cars.size();
        budgetCount = 0;
        final int estimate = ++estimates;
        for (final CarTypeBean car : cars) {
            // Sends one budget request per car type, all started together, so replies come back in
            // any order. Each request carries the car's price id for cityCode, the city code, the
            // minutes and the kilometres.
            rxManager.add(model.queryBudget(car.getpriceId(cityCode), cityCode, time, distance).subscribe(new RequestSubscriber<ZCBudget>() {

                @Override
                public void onError(Throwable e) {
                    // Each failing car type reports failure, so several failures call
                    // showPriceError several times.
                    view.showPriceError();
                    view.showMessage(ApiErrorUtil.getMessage(e));
                }

                @Override
                public void onNext(ZCBudget budget) {
                    handleBudget(budget);
                }

                private void handleBudget(ZCBudget budget) {
                    if (estimate != estimates) {
                        return;
                    }
                    // Copies all eight budget values onto this car type; budgetCount counts only
                    // these successful copies.
                    if (budget != null) {
                        car.money = budget.money;
                        car.startPrice = budget.startPrice;
                        car.mileagePrice = budget.mileagePrice;
                        car.travelTimePrice = budget.travelTimePrice;
                        car.pay_detail = budget.pay_detail;
                        car.newAreaId = budget.newAreaId;
                        car.time = budget.time;
                        car.mileage = budget.mileage;
                        budgetCount++;
                        LogUtil.d("MapZCPresenter", car.typeName + ": newAreaId-->" + car.newAreaId + ",money-->" + car.money);
                        // Success is reported once, when the last of size non-null budgets
                        // arrives, in whatever order. A single null budget or error means
                        // updatePrice is never called for this run.
                        if (budgetCount == size) {
                            LogUtil.d("MapZCPresenter", "get price succeed");
                            view.updatePrice();
                        }
                    } else {
                        view.showPriceError();
                    }
                }
            }));
        }
    }

    /**
     * mileage and couponCount are not arguments; they are taken from the last loadCarTypePrices
     * run.
     */
    public void createOrder(Site start, Site end, String passenger, long orderTime, String eventId, String flightNo,
                            String trainNo, long cityId, String carTypes, double price, int reserveFlag) {
        view.showLoading();
        rxManager.add(model.createOrder(start, end, passenger, orderTime, mileage, couponCount, eventId, flightNo, trainNo,
                cityId, carTypes, price, reserveFlag)
                .subscribe(new RequestSubscriber<CreateResult>() {
                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        view.showMessage(ApiErrorUtil.getMessage(e));
                    }

                    @Override
                    public void onNext(CreateResult result) {
                        handleCreateResult(result);
                    }

                    // A null result shows a data-error message. A result that needs no prepayment
                    // finishes the booking. A prepaid result opens the payment choices.
                    private void handleCreateResult(final CreateResult result) {
                        view.hideLoading();
                        if (result == null) {
                            view.showMessage(App.getResString(R.string.data_error));
                        } else if (!result.prePay) {
                            view.onOrderCreated();
                        } else {
                            showPayChoices(result);
                        }
                    }
                }));
    }

    /**
     * Balance pay is always offered, and the other methods follow the flags in the create result.
     * The dialog shows budgetPay as the amount, and the order group id, amount and group type are
     * reused by every payment path.
     */
    private void showPayChoices(final CreateResult result) {
        if (result == null || activity == null) {
            LogUtil.e("MapZCPresenter", "result is null or activity is null");
            return;
        }
        new PayDialog.Builder(activity)
                .setAlipayVisible(result.aliPay)
                .setWxPayVisible(result.weixinPay)
                .setBalancePayVisible(true)
                .setSignPayVisible(result.overdraw)
                .setUnionPayVisible(result.unionPay)
                .setBestPayVisible(result.bestPay)
                .setCanceledOnTouchOutside(true)
                .setAmount(result.budgetPay)
                .setListener(new PayDialog.OnPayTypeListener() {
                    @Override
                    public void onPayTypeSelected(int type) {
                        // Maps the dialog's type code to a payment path. Codes 1, 2, 5 and 6 fetch
                        // pay data for the order group as a JSON payload, H5 URL, order string or
                        // pay sign. Codes 3 and 4 confirm directly as sign or balance pay. Any
                        // other code does nothing.
                        switch (type) {
                            case 1:
                                payPerOrder(result.orderGroupId, result.budgetPay, result.groupType);
                                break;

                            case 2:
                                payWithH5Url(result.orderGroupId, result.budgetPay, result.groupType);
                                break;

                            case 5:
                                payWithOrderString(result.orderGroupId, result.budgetPay, result.groupType);
                                break;

                            case 3:
                                confirmPayment(result.orderGroupId, "sign", result.groupType);
                                break;

                            case 4:
                                confirmPayment(result.orderGroupId, "balance", result.groupType);
                                break;

                            case 6:
                                payWithPaySign(result.orderGroupId, result.budgetPay, result.groupType);
                                break;

                            default:
                                break;
                        }
                    }
                }).build().show();
    }

    /**
     * 逐单支付
     */
    private void payPerOrder(long orderGroupId, double budgetPay, String groupType) {
        // Without an activity the payment cannot be handed on, so nothing is requested.
        if (activity == null) {
            LogUtil.e("MapZCPresenter", "activity is null");
            return;
        }
        view.showLoading();
        // The server's JSON payload goes to PayHelper under the per-order tag once loading is
        // hidden.
        rxManager.add(model.payPerOrder(orderGroupId, budgetPay, groupType).subscribe(new RequestSubscriber<JSONObject>() {
            @Override
            public void onError(Throwable e) {
                view.hideLoading();
                view.showMessage(ApiErrorUtil.getMessage(e));
            }

            @Override
            public void onNext(JSONObject jsonObject) {
                handlePerPay(jsonObject);
            }

            private void handlePerPay(JSONObject jsonObject) {
                view.hideLoading();
                new PayHelper().payWithJson(activity, jsonObject, "zhuanche_perpay");
            }
        }));
    }

    /**
     * 逐单支付
     */
    private void payWithH5Url(long orderGroupId, double budgetPay, String groupType) {
        if (activity == null) {
            LogUtil.e("MapZCPresenter", "activity is null");
            return;
        }
        view.showLoading();
        rxManager.add(model.payWithH5Url(orderGroupId, budgetPay, groupType).subscribe(new RequestSubscriber<PayInfo>() {
            @Override
            public void onError(Throwable e) {
                view.hideLoading();
                view.showMessage(ApiErrorUtil.getMessage(e));
            }

            @Override
            public void onNext(PayInfo payInfo) {
                handlePayInfo(payInfo);
            }

            private void handlePayInfo(PayInfo payInfo) {
                view.hideLoading();
                if (payInfo != null) {
                    // This is the only payment path that passes this presenter to PayHelper as its
                    // result listener, so its outcome arrives in onPayResult.
                    new PayHelper().payWithUrl(activity, payInfo.url, MapZCPresenter.this);
                } else {
                    // A null reply is reported as a toast rather than through the view.
                    ToastUtil.show(App.getContext(), R.string.data_error);
                }
            }
        }));
    }

    /**
     * 余额或者签单支付
     *
     * @param type 支付方式
     */
    private void confirmPayment(long orderGroupId, String type, String groupType) {
        // Sign and balance pay are settled by this server call alone, so any reply counts as paid,
        // and the booking finishes through onOrderCreated.
        view.showLoading();
        rxManager.add(model.confirmPayment(orderGroupId, type, groupType).subscribe(new RequestSubscriber<Object>() {
            @Override
            public void onError(Throwable e) {
                view.hideLoading();
                view.showMessage(ApiErrorUtil.getMessage(e));
            }

            @Override
            public void onNext(Object o) {
                view.hideLoading();
                view.showMessage(App.getResString(R.string.pay_succeed));
                view.onOrderCreated();
            }
        }));
    }

    /**
     * 逐单支付
     */
    private void payWithOrderString(long orderGroupId, double budgetPay, String groupType) {
        // Same flow as payWithPaySign: show loading, fetch a payment string built by the server,
        // then hand it to PayHelper's static entry point.
        view.showLoading();
        rxManager.add(model.payWithOrderString(orderGroupId, budgetPay, groupType).subscribe(new RequestSubscriber<String>() {
            @Override
            public void onError(Throwable e) {
                view.hideLoading();
                view.showMessage(ApiErrorUtil.getMessage(e));
            }

            @Override
            public void onNext(String orderString) {
                handleOrderString(orderString);
            }

            private void handleOrderString(String orderString) {
                view.hideLoading();
                PayHelper.payWithOrderString(activity, orderString);
            }
        }));
    }

    /**
     * 逐单支付
     */
    private void payWithPaySign(long orderGroupId, double budgetPay, String groupType) {
        view.showLoading();
        rxManager.add(model.payWithPaySign(orderGroupId, budgetPay, groupType).subscribe(new RequestSubscriber<String>() {
            @Override
            public void onError(Throwable e) {
                view.hideLoading();
                view.showMessage(ApiErrorUtil.getMessage(e));
            }

            @Override
            public void onNext(String paySign) {
                handlePaySign(paySign);
            }

            private void handlePaySign(String paySign) {
                view.hideLoading();
                PayHelper.payWithPaySign(activity, paySign);
            }
        }));
    }

    @Override
    public void onPayResult(String status) {
        // Every status is mapped to a message resource and shown, and only the status "9000" also
        // finishes the booking.
        int res = PayHelper.getResultMsgRes(status);
        view.showMessage(App.getResString(res));
        if (TextUtils.equals(status, "9000")) {
            view.onOrderCreated();
        }
    }

    /**
     * 加载车型列表
     */
    private void loadCarTypes() {
        // Runs only from loadCoupons, after coupons arrive, and hides the loading indicator that
        // loadCoupons showed.
        rxManager.add(model.queryCarTypes().subscribe(new RequestSubscriber<List<CarTypeBean>>() {
            @Override
            public void onError(Throwable e) {
                view.hideLoading();
                view.showMessage(ApiErrorUtil.getMessage(e));
            }

            @Override
            public void onNext(List<CarTypeBean> carTypes) {
                handleCarTypes(carTypes);
            }

            private void handleCarTypes(List<CarTypeBean> carTypeBeen) {
                view.hideLoading();
                if (carTypeBeen != null && !carTypeBeen.isEmpty()) {
                    for (CarTypeBean bean : carTypeBeen) {
                        // Every car type starts with couponType -2; after this loop only the first
                        // one can get a real coupon.
                        bean.couponType = -2;
                    }
                    CarTypeBean item = carTypeBeen.get(0);
                    // The first car type gets carNumber 1, and the others keep what the server
                    // sent.
                    item.carNumber = 1;
                    //默认使用待定的优惠券
                    Coupon2 coupon2 = null;
                    if (!pendingCoupons.isEmpty()) {
                        // Removing the coupon hands it out once per load; loadCoupons clears both
                        // lists before the next load.
                        coupon2 = pendingCoupons.remove(0);
                    } else if (!couponList.isEmpty()) {
                        coupon2 = couponList.remove(0);
                    }
                    if (coupon2 != null) {
                        item.couponType = coupon2.couponType;
                        item.couponMoney = coupon2.couponMoney;
                        item.couponDiscount = coupon2.couponDiscount;
                        item.couponId = coupon2.couponId;
                    }
                }
                // An empty or null list is passed on unchanged.
                view.showCarTypes(carTypeBeen);
            }
        }));
    }

    /**
     * 根据关键字搜索信息：
     * 1.查找机场
     * 2.火车站
     *
     * @param keyword 关键字
     */
    private void searchPoi(String keyword) {
        // city is read from preferences and is null when none is stored; it is passed to the
        // search as is.
        String city = App.getPreferences().getString("city", null);
        if (TextUtils.isEmpty(keyword)) {
            LogUtil.e("MapZCPresenter", " keyword is empty!");
            return;
        }
        // Asks only for the first page of up to 20 results; the reply arrives later in
        // onGetPoiResult.
        PoiSearchOption query = new PoiSearchOption()
                .city(city)
                .keyword(keyword)
                .pageNum(0)
                .pageCapacity(20);
        // An IllegalStateException from the searcher is printed and swallowed, so the view gets
        // neither a site nor a message.
        try {
            poiSearch.search(query);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGetPoiResult(PoiSearchResult result) {
        // A null or failed result is ignored without telling the view.
        if (result == null || !result.isSuccess()) {
            return;
        }
        List<PoiInfo> poiItems = result.getPois();
        if (poiItems != null) {
            for (int i = 0; i < poiItems.size(); i++) {
                PoiInfo current = poiItems.get(i);
                // Takes the first POI that has a name, an address and a location, then stops.
                // Example: if the first result lacks an address and the second is complete, the
                // second becomes the site. If none qualifies, no site is set or shown.
                if (!TextUtils.isEmpty(current.name) && !TextUtils.isEmpty(current.address) && current.location != null) {
                    // Only the values 1 and 2 set a site. Any other value still ends the loop at
                    // the first complete POI without setting one.
                    if (searchType == 1) {
                        startSite = new Site();
                        startSite.name = current.name;
                        startSite.address = current.address;
                        startSite.latitude = current.location.latitude;
                        startSite.longitude = current.location.longitude;
                        view.showServiceSite(startSite, 1);
                    } else if (searchType == 2) {
                        endSite = new Site();
                        endSite.name = current.name;
                        endSite.address = current.address;
                        endSite.latitude = current.location.latitude;
                        endSite.longitude = current.location.longitude;
                        view.showServiceSite(endSite, 2);
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        // A failed route reports a price error. An empty route list returns without any view call,
        // so the loading state from planRoute is not cleared here.
        if (result == null || !result.isSuccess()) {
            LogUtil.e("MapZCPresenter", "estimateThePrice is fail");
            view.showPriceError();
            return;
        }
        List<DrivingRouteLine> paths = result.getRouteLines();
        if (paths == null || paths.isEmpty()) {
            return;
        }
        // Only the first route line is used.
        DrivingRouteLine path = paths.get(0);
        double distance = path.getDistance();
        int duration = path.getDuration();
        // Converts metres to kilometres with two decimals; for example, 12340 m gives 12.34.
        double mileage = DateUtils.round(distance * 1.0 / 1000, 2);
        // Converts seconds to whole minutes, rounding up: 61 s gives (61 + 59) / 60 = 2, 60 s
        // gives 1, and 0 s gives 0.
        int time = (duration + 59) / 60;
        LogUtil.d("MapZCPresenter", "distance -->" + mileage + ", time -->" + time);
        // This local mileage shadows the field; loadCarTypePrices copies it into the field that
        // createOrder sends.
        loadCarTypePrices(mileage, time);
    }
}
