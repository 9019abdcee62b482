// Stand-in ride server: designated-driver (daijia) booking, tracking, settling and rating, and the
// settling and rating of errands (paotui) (see RideServer).
package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DaijiaRoutes {

    /** A designated driver, where they are now. */
    public static class Driver {
        public long id;
        public String name;
        public String phone;
        public double latitude;
        public double longitude;
        public float bearing;
        transient boolean busy;
    }

    /** A daijia or paotui order, with its driver and its fees once the trip is over. */
    public static class Trip extends Store.Order {
        public long employId;
        public String employNo, employName, employPhone, employPhoto;
        public double employScore, orderScore;
        public String orderContent;
        public double budgetPay;
        public double startLat, startLng, endLat, endLng;
        public double realCash, preyMoney, couponMoney, guoluMoney, otherMoney, yuanchengMoney, czMoney,
                goodsCash, thanksCash, protectPrice, travelTimeMoney, waitPrice, weightPrice;
        public int travelTime, waitedTime;
        public String remark, weightPriceContent;
        public transient String passengerPhone;
        public transient long couponId;
        public transient int reminded;
    }

    public static class Coupon {
        public long couponId;
        public int couponType;
        public double couponDiscount;
        public double couponMoney;
        /** Valid for 30 days from its issue. */
        public long startTime = System.currentTimeMillis(), endTime = startTime + 30 * 86400000L;
    }

    public static class Promo {
        public long id;
        public String title;
        public String content;
        public String url;
    }

    /** Price table: start price (yuan), per kilometre, per minute; trips are timed at 30 km/h. */
    static final double START = 20, PER_KM = 3, PER_MIN = 0.5;

    // The server's data beside the Store; each start begins empty.
    public static final List<Driver> drivers = new ArrayList<>();
    public static final Map<String, List<Coupon>> coupons = new HashMap<>();
    public static final List<Promo> promos = new ArrayList<>();
    /** What each member company owes for the orders its members signed for. */
    public static final Map<Long, Double> signed = new HashMap<>();

    static void register(final RideServer server) {
        final Store store = server.store;
        drivers.clear();
        coupons.clear();
        promos.clear();
        signed.clear();

        server.route("/api/daijia/drivers", p -> {
            List<Driver> near = new ArrayList<>();
            for (Driver d : drivers) {
                if (!d.busy && distance(num(p, "lat"), num(p, "lng"), d.latitude, d.longitude) < 5000) {
                    near.add(d);
                }
            }
            return near;
        });
        server.route("/api/daijia/budget", p -> budget(num(p, "startLat"), num(p, "startLng"), num(p, "endLat"), num(p, "endLng")));
        server.route("/api/daijia/coupons", p -> coupons.getOrDefault(RideServer.required(p, "phone"), new ArrayList<>()));
        server.route("/api/daijia/events", p -> promos);
        server.route("/api/daijia/orders/unpaid", p -> {
            List<Store.Order> unpaid = new ArrayList<>();
            for (Store.Order o : store.orders) {
                if ("daijia".equals(o.service) && o.phone.equals(RideServer.required(p, "phone")) && o.treatment && o.status < 5) {
                    unpaid.add(o);
                }
            }
            return unpaid;
        });
        server.route("/api/daijia/orders/create", p -> {
            Store.Member member = store.members.get(RideServer.required(p, "phone"));
            if (member == null || member.inBlackList) {
                throw new RideServer.ApiError(-5, member == null ? "没有此会员" : "您已被列入黑名单");
            }
            Trip t = addTrip(store, "daijia", member.phone);
            t.passengerPhone = RideServer.required(p, "passengerPhone");
            t.serverTime = Long.parseLong(RideServer.required(p, "time"));
            t.bookStatus = t.serverTime > System.currentTimeMillis() + 60000 ? 1 : 0;
            t.startLat = num(p, "startLat");
            t.startLng = num(p, "startLng");
            t.startAddress = RideServer.required(p, "startAddress");
            t.endLat = num(p, "endLat");
            t.endLng = num(p, "endLng");
            t.endAddress = p.get("endAddress");
            t.budgetPay = num(p, "money");
            t.couponId = (long) num(p, "couponId");
            return t.id;
        });
        server.route("/api/daijia/orders/remind", p -> {
            Trip t = trip(store, "daijia", p);
            if (t.status != 0) {
                throw new RideServer.ApiError(-1, "司机已接单");
            }
            t.reminded++;
            return "ok";
        });
        server.route("/api/daijia/driver/place", p -> {
            for (Driver d : drivers) {
                if (d.id == (long) num(p, "employId")) {
                    return d;
                }
            }
            throw new RideServer.ApiError(404, "没有此司机");
        });

        for (final String service : new String[]{"daijia", "paotui"}) {
            server.route("/api/" + service + "/order", p -> trip(store, service, p));
            server.route("/api/" + service + "/pay/info", p -> {
                Trip t = trip(store, service, p);
                JsonObject info = new Gson().toJsonTree(t).getAsJsonObject();
                info.addProperty("payMoney", payMoney(t));
                info.addProperty("weixinPay", true);
                info.addProperty("aliPay", true);
                info.addProperty("unionPay", true);
                info.addProperty("bestPay", true);
                info.addProperty("overdraw", store.members.get(t.phone).memberCompanyId != 0);
                return info;
            });
            // Starts a payment on a channel: "sign" is settled here on the member's company; the
            // others get what their pay app needs, and are paid once that app confirms.
            server.route("/api/" + service + "/pay", p -> {
                Trip t = trip(store, service, p);
                if (!t.treatment) {
                    throw new RideServer.ApiError(-1, "订单不需支付");
                }
                String channel = RideServer.required(p, "channel");
                if ("sign".equals(channel)) {
                    long company = store.members.get(t.phone).memberCompanyId;
                    if (company == 0) {
                        throw new RideServer.ApiError(-1, "不能签单");
                    }
                    signed.merge(company, payMoney(t), Double::sum);
                    settle(t);
                    return "ok";
                }
                if ("wx".equals(channel)) {
                    JsonObject req = new JsonObject();
                    req.addProperty("appid", "");
                    req.addProperty("prepayid", "wx" + service + t.id);
                    req.addProperty("noncestr", Long.toHexString(System.nanoTime()));
                    req.addProperty("timestamp", System.currentTimeMillis() / 1000);
                    req.addProperty("package", "Sign=WXPay");
                    return req.toString();
                }
                return server.url() + "pay/" + channel + "?orderId=" + t.id + "&amount=" + payMoney(t);
            });
            server.route("/api/" + service + "/pay/status", p -> trip(store, service, p).status == finishedStatus(service));
            server.route("/api/" + service + "/orders/review", p -> {
                Trip t = trip(store, service, p);
                if (t.status != finishedStatus(service) || t.review) {
                    throw new RideServer.ApiError(-1, "订单不能评价");
                }
                t.review = true;
                t.orderScore = num(p, "score");
                t.orderContent = p.get("content");
                return "ok";
            });
        }
    }

    // ---- Orders, and the moves of the drivers and the pay apps (which the tests make) ----

    public static Driver addDriver(String name, String phone, double lat, double lng) {
        Driver d = new Driver();
        d.id = drivers.size() + 1;
        d.name = name;
        d.phone = phone;
        d.latitude = lat;
        d.longitude = lng;
        drivers.add(d);
        return d;
    }

    /** The driver takes the order and starts serving it; the member's device gets a push. */
    public static void accept(RideServer server, Trip t, Driver d) {
        synchronized (server.store) {
            d.busy = true;
            t.employId = d.id;
            t.employName = d.name;
            t.employPhone = d.phone;
            t.employNo = "DJ" + d.id;
            t.employScore = 5;
            t.status = 2;
        }
        push(server, t, "ORDER_ACCEPT");
    }

    /**
     * The trip is over: its fare from the price table (which the order now shows as its price),
     * less the order's coupon, waits for payment.
     */
    public static void finish(RideServer server, Trip t) {
        synchronized (server.store) {
            Map<String, Object> b = budget(t.startLat, t.startLng, t.endLat, t.endLng);
            t.budgetPay = (double) b.get("money");
            // The fare and the fees that the pay info lists.
            t.realCash = round(t.budgetPay + t.guoluMoney + t.otherMoney + t.thanksCash + t.goodsCash + t.protectPrice + t.weightPrice);
            for (Coupon c : coupons.getOrDefault(t.phone, new ArrayList<>())) {
                if (c.couponId == t.couponId) {
                    t.couponMoney = round(c.couponType == 0 ? t.realCash * (10 - c.couponDiscount) / 10 : Math.min(c.couponMoney, t.realCash));
                }
            }
            t.status = 4;
            t.treatment = true;
            for (Driver d : drivers) {
                d.busy &= d.id != t.employId;
            }
        }
        push(server, t, "ORDER_CONFIRM");
    }

    /** A new order of the member's (status 0, now), from 天安门广场 to 中关村广场. */
    public static Trip addTrip(Store store, String service, String phone) {
        Trip t = new Trip();
        t.id = store.orders.size() + 1;
        t.service = service;
        t.phone = t.passengerPhone = phone;
        t.serverTime = System.currentTimeMillis();
        t.startAddress = "天安门广场";
        t.startLat = 39.9055;
        t.startLng = 116.3976;
        t.endAddress = "中关村广场";
        t.endLat = 39.9834;
        t.endLng = 116.3162;
        store.orders.add(t);
        return t;
    }

    /** The order is paid (the pay app confirms, or the company signed): its coupon is used up. */
    public static void settle(Trip t) {
        t.treatment = false;
        t.status = finishedStatus(t.service);
        List<Coupon> mine = coupons.get(t.phone);
        if (mine != null) {
            mine.removeIf(c -> c.couponId == t.couponId);
        }
    }

    // ---- Helpers ----

    /** Tells the member's device of the order's move; errands' pushes have their own types. */
    static void push(RideServer server, Trip t, String type) {
        server.pushOrder(t.phone, type + ("paotui".equals(t.service) ? "_ERRAND" : ""), t.id);
    }

    /** The status a paid (finished) order takes: 6 for daijia, 5 for errands. */
    static int finishedStatus(String service) {
        return "daijia".equals(service) ? 6 : 5;
    }

    static double payMoney(Trip t) {
        return round(Math.max(0, t.realCash - t.preyMoney - t.couponMoney));
    }

    static Trip trip(Store store, String service, Map<String, String> p) {
        return (Trip) OrderRoutes.find(store, service, Long.parseLong(RideServer.required(p, "orderId")));
    }

    public static Map<String, Object> budget(double startLat, double startLng, double endLat, double endLng) {
        if (startLat == 0 || startLng == 0) {
            throw new RideServer.ApiError(-1, "起点无效");
        }
        double km = endLat == 0 || endLng == 0 ? 0 : round(distance(startLat, startLng, endLat, endLng) / 1000);
        int minutes = (int) Math.round(km * 2);
        Map<String, Object> b = new HashMap<>();
        b.put("startPrice", START);
        b.put("mileage", km);
        b.put("mileagePrice", round(km * PER_KM));
        b.put("travelTime", minutes);
        b.put("travelTimePrice", round(minutes * PER_MIN));
        b.put("money", round(START + km * PER_KM + minutes * PER_MIN));
        b.put("pay_detail", "起步价20元，里程费3元/公里，时长费0.5元/分钟");
        return b;
    }

    /** Metres along the great circle. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371000 * 2 * Math.asin(Math.sqrt(a));
    }

    static double round(double money) {
        return Math.round(money * 100) / 100.0;
    }

    /** A number the call sent; 0 when it sent none. */
    static double num(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null || v.isEmpty() ? 0 : Double.parseDouble(v);
    }
}
