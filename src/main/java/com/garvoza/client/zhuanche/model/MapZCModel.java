/*
 * Backs the private-car map screen with server calls for nearby drivers, events, server time,
 * coupons, car types, a fare budget, order creation and the pay steps of a new order. Every call
 * goes through ApiManager.request on the shared zcService. The five pay methods use the "prepay"
 * phase and differ only in the channel string and in how the answer is typed; TO_JSON is shared
 * with PayModel.
 */
package com.garvoza.client.zhuanche.model;

import com.garvoza.client.base.entry.Coupon2;
import com.garvoza.client.base.entry.Driver;
import com.garvoza.client.base.entry.Event;
import com.garvoza.client.base.entry.PayInfo;
import com.garvoza.client.base.entry.Site;
import com.garvoza.client.zhuanche.api.ApiManager;
import com.garvoza.client.zhuanche.contract.MapZCContract;
import com.garvoza.client.zhuanche.entry.CarTypeBean;
import com.garvoza.client.zhuanche.entry.CreateResult;
import com.garvoza.client.zhuanche.entry.ZCBudget;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class MapZCModel implements MapZCContract.Model {

    @Override
    public Observable<List<Driver>> queryDrivers(double lat, double lng) {
        // The position goes to the server as is, so the caller chooses which point, such as the
        // map centre or the pickup, the drivers are searched around.
        return ApiManager.request(ApiManager.getInstance().zcService.queryDrivers(lat, lng));
    }

    @Override
    public Observable<List<Event>> queryEvents() {
        return ApiManager.request(ApiManager.getInstance().zcService.queryEvents());
    }

    @Override
    public Observable<Long> queryServerTime() {
        return ApiManager.request(ApiManager.getInstance().zcService.queryServerTime());
    }

    @Override
    public Observable<List<Coupon2>> queryCoupons() {
        return ApiManager.request(ApiManager.getInstance().zcService.queryCoupons(ApiManager.phone()));
    }

    @Override
    public Observable<List<CarTypeBean>> queryCarTypes() {
        return ApiManager.request(ApiManager.getInstance().zcService.queryCarTypes());
    }

    @Override
    public Observable<ZCBudget> queryBudget(long priceId, String serviceType, int time, double mileage) {
        // priceId is the price rule of the chosen car type in the chosen service, paired with the
        // trip's time and mileage.
        return ApiManager.request(ApiManager.getInstance().zcService.queryBudget(priceId, serviceType, time, mileage));
    }

    @Override
    public Observable<CreateResult> createOrder(Site start, Site end, String passenger, long orderTime, double mileage,
                                                int couponCount, String eventId, String flightNo, String trainNo, long cityId,
                                                String carTypes, double price, int reserveFlag) {
        // The form is built by hand because the field names the server expects differ from the
        // parameter names.
        Map<String, Object> fields = new HashMap<>();
        // The member is identified by ApiManager.phone(), not by a parameter.
        fields.put("phone", ApiManager.phone());
        fields.put("startAddress", start.name);
        fields.put("startLat", start.latitude);
        fields.put("startLng", start.longitude);
        // An order without a destination leaves out endAddress, endLat and endLng entirely instead
        // of sending empty values.
        if (end != null) {
            fields.put("endAddress", end.name);
            fields.put("endLat", end.latitude);
            fields.put("endLng", end.longitude);
        }
        fields.put("passenger", passenger);
        // The requested pickup time travels under the key "serverTime".
        fields.put("serverTime", orderTime);
        fields.put("mileage", mileage);
        fields.put("couponCount", couponCount);
        fields.put("eventId", eventId);
        fields.put("flightNo", flightNo);
        fields.put("trainNo", trainNo);
        // The city id is sent as "areaId".
        fields.put("areaId", cityId);
        // carTypes is already a serialized string, such as the JSON of the ZcCarType list, and is
        // passed through unchanged.
        fields.put("carTypes", carTypes);
        fields.put("budgetPay", price);
        // reserveFlag is sent as "bookStatus" without being checked here.
        fields.put("bookStatus", reserveFlag);
        return ApiManager.request(ApiManager.getInstance().zcService.createOrder(fields));
    }

    @Override
    public Observable<JSONObject> payPerOrder(long orderGroupId, double budgetPay, String groupType) {
        // Uses the "wx" channel. The server answers with a map, and TO_JSON turns it into the
        // JSONObject the caller hands on.
        return ApiManager.request(ApiManager.getInstance().zcService.payJson("prepay", "wx", orderGroupId, ApiManager.phone())).map(TO_JSON);
    }

    @Override
    public Observable<PayInfo> payWithH5Url(long orderGroupId, double budgetPay, String groupType) {
        // Uses the "alipay" channel, which answers with a PayInfo, not a string or a map.
        return ApiManager.request(ApiManager.getInstance().zcService.payUrl("prepay", "alipay", orderGroupId, ApiManager.phone()));
    }

    @Override
    public Observable<Object> confirmPayment(long orderGroupId, String type, String groupType) {
        // The channel string comes from the caller here, unlike the other pay methods, where it is
        // fixed.
        return ApiManager.request(ApiManager.getInstance().zcService.pay("prepay", type, orderGroupId, ApiManager.phone()));
    }

    @Override
    public Observable<String> payWithOrderString(long orderGroupId, double budgetPay, String groupType) {
        // Uses "union" through payString. The same endpoint, with "bestpay", serves payWithPaySign
        // below.
        return ApiManager.request(ApiManager.getInstance().zcService.payString("prepay", "union", orderGroupId, ApiManager.phone()));
    }

    @Override
    public Observable<String> payWithPaySign(long orderGroupId, double budgetPay, String groupType) {
        return ApiManager.request(ApiManager.getInstance().zcService.payString("prepay", "bestpay", orderGroupId, ApiManager.phone()));
    }

    /** The channel's order, as the JSON the pay helper reads. */
    static final Func1<Map<String, Object>, JSONObject> TO_JSON = new Func1<Map<String, Object>, JSONObject>() {
        @Override
        public JSONObject call(Map<String, Object> map) {
            // The org.json Map constructor copies the map's entries into a new JSONObject.
            return new JSONObject(map);
        }
    };
}
