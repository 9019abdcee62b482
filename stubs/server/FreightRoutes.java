// Stand-in ride server: the freight (货运) service (see RideServer): vehicle types and their
// tariffs, drivers, promotions, quotes, coupons, orders and their states, payment, rating and
// frequent lines. FreightRoutes.of(server) gives a test the service's data.
package server;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class FreightRoutes {

    /** A vehicle type and its tariff: startPrice covers startKm, then perKm and perMinute. */
    public static class Truck {
        public long id;
        public String typeName;
        public double carryingCapacity;
        public double len;
        public double width;
        public double height;
        public int sequence;
        public String img;
        transient double startPrice;
        transient double startKm;
        transient double perKm;
        transient double perMinute;
    }

    /** A freight driver, where they are and what they drive. */
    public static class Driver {
        public long id;
        public String name;
        public double latitude;
        public double longitude;
        transient long typeId;
        transient double score = 5;
        transient int rates;
    }

    public static class Point {
        public double lat;
        public double lng;
        public String address;
        public String phone;
        public String contacts;
    }

    public static class Quote {
        public double money;
        public double startPrice;
        /** Kilometres. */
        public double mileage;
        public double mileagePrice;
        /** Minutes. */
        public int travelTime;
        public double travelTimePrice;
        public String pay_detail;
    }

    /** An amount-off coupon (couponType 1) or a discount (0, e.g. 8.5 for 85 %). */
    public static class Coupon {
        public long couponId;
        public int couponType;
        public double couponDiscount;
        public double couponMoney;
        /** Valid for 30 days from its issue. */
        public long startTime = System.currentTimeMillis(), endTime = startTime + 30 * 86400000L;
        transient String phone;
        transient boolean used;
    }

    public static class Line {
        public long id;
        public List<Point> waypoints;
        transient String phone;
    }

    public static class Event {
        public long id;
        public String title;
        public String content;
        public String url;
    }

    /** What the app sends to place an order. */
    public static class Request {
        public long truckTypeId;
        public long startTime;
        public List<Point> ways;
        public String memo;
        public boolean isNeedMove;
        public boolean isNeedReceipt;
        public boolean isNeedReturnMoney;
        public double returnMount;
        public long couponId;
    }

    /**
     * A freight order as the app reads it. Status: 0 new, 2 accepted (the driver comes), 3 the
     * driver is at the pickup, 4 on the road, treatment once the trip is over and waits for
     * payment, 5 paid, 6 cancelled. lat/lng: the driver's last position.
     */
    public static class Order extends Store.Order {
        public List<Point> wayPoints;
        public String truckTypeName;
        public String employName;
        public String employPhone;
        public String employPhoto;
        public String employNo;
        public String truckNumber;
        public String orderContent;
        public double orderScore;
        public double employScore;
        public double realPay;
        public double lat;
        public double lng;
        public long employId;
        public transient Request request;
        public transient double money;
        public transient double couponMoney;
        public transient boolean paid;
        public transient int reminders;
    }

    /** The server's code for "the member has an order still to pay". */
    static final int UNPAID = -3;
    private static final Map<RideServer, FreightRoutes> ALL = new WeakHashMap<>();

    private final Gson gson = new Gson();
    private final Store store;
    private RideServer server;
    public final List<Truck> trucks = new ArrayList<>();
    public final List<Driver> drivers = new ArrayList<>();
    public final List<Event> events = new ArrayList<>();
    public final List<Coupon> coupons = new ArrayList<>();
    public final List<Line> lines = new ArrayList<>();
    private long lastId;

    private FreightRoutes(Store store) {
        this.store = store;
        addTruck("小面包车", 0.8, 1.8, 1.2, 1.1, 30, 3);
        addTruck("中面包车", 1.5, 2.7, 1.4, 1.3, 45, 4);
        addTruck("小货车", 2, 4.2, 1.8, 1.8, 80, 5);
    }

    public static FreightRoutes of(RideServer server) {
        return ALL.get(server);
    }

    private void addTruck(String name, double tons, double len, double width, double height, double startPrice, double perKm) {
        Truck t = new Truck();
        t.id = trucks.size() + 1;
        t.sequence = (int) t.id;
        t.typeName = name;
        t.carryingCapacity = tons;
        t.len = len;
        t.width = width;
        t.height = height;
        t.startPrice = startPrice;
        t.startKm = 5;
        t.perKm = perKm;
        t.perMinute = 0.5;
        trucks.add(t);
    }

    public Driver addDriver(String name, long typeId, double lat, double lng) {
        Driver d = new Driver();
        d.id = ++lastId;
        d.name = name;
        d.typeId = typeId;
        d.latitude = lat;
        d.longitude = lng;
        drivers.add(d);
        return d;
    }

    public Coupon addCoupon(String phone, double money) {
        Coupon c = new Coupon();
        c.couponId = ++lastId;
        c.couponType = 1;
        c.couponMoney = money;
        c.phone = phone;
        coupons.add(c);
        return c;
    }

    public Event addEvent(String title, String content) {
        Event e = new Event();
        e.id = ++lastId;
        e.title = title;
        e.content = content;
        events.add(e);
        return e;
    }

    public Order order(long id) {
        return (Order) OrderRoutes.find(store, "freight", id);
    }

    /**
     * Test-only: what the driver and the trip do to the order, a step a call: the nearest driver
     * of its type accepts (2), is at the pickup (3), loaded and on the road (4), at the end with
     * the trip over (treatment: waiting for payment). The member is told of each but the loading.
     */
    public void advance(long orderId) {
        Order o = order(orderId);
        if (o.status == 0) {
            Driver d = null;
            for (Driver c : drivers) {
                if (c.typeId == o.request.truckTypeId && (d == null || km(c.latitude, c.longitude, o.wayPoints.get(0)) < km(d.latitude, d.longitude, o.wayPoints.get(0)))) {
                    d = c;
                }
            }
            o.employId = d.id;
            o.employName = d.name;
            o.employPhone = "1390000" + (1000 + d.id);
            o.employNo = "HY" + d.id;
            o.employScore = d.score;
            o.truckNumber = "京A" + (12345 + d.id);
            o.lat = d.latitude;
            o.lng = d.longitude;
            o.status = 2;
        } else if (o.status < 4) {
            if (o.status++ == 2) {
                o.lat = o.wayPoints.get(0).lat;
                o.lng = o.wayPoints.get(0).lng;
            }
        } else {
            o.lat = o.wayPoints.get(o.wayPoints.size() - 1).lat;
            o.lng = o.wayPoints.get(o.wayPoints.size() - 1).lng;
            o.treatment = true;
        }
        String type = o.treatment ? "ORDER_CONFIRM_FREIGHT" : o.status == 2 ? "ORDER_ACCEPT_FREIGHT" : o.status == 3 ? "WAIT_ORDER_FREIGHT" : null;
        if (type != null) {
            server.pushOrder(o.phone, type, orderId);
        }
    }

    /** Test-only: the member's small-van order through the points (lat, lng, ...), as the app places it. */
    public Order addOrder(String phone, double... latLng) {
        Request r = new Request();
        r.truckTypeId = 1;
        r.ways = new ArrayList<>();
        for (int i = 0; i < latLng.length; i += 2) {
            Point p = new Point();
            p.lat = latLng[i];
            p.lng = latLng[i + 1];
            p.address = "地点" + (i / 2 + 1);
            r.ways.add(p);
        }
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("order", gson.toJson(r));
        return create(params);
    }

    /** Test-only: a pay channel reports the order paid. */
    public void markPaid(long orderId) {
        Order o = order(orderId);
        o.paid = true;
        o.treatment = false;
        o.status = 5;
        o.realPay = o.money - o.couponMoney;
    }

    private static double km(double lat, double lng, Point p) {
        return DistanceUtil.getDistance(new LatLng(lat, lng), new LatLng(p.lat, p.lng)) / 1000;
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private Truck truck(long id) {
        for (Truck t : trucks) {
            if (t.id == id) {
                return t;
            }
        }
        throw new RideServer.ApiError(404, "没有此车型");
    }

    /** The price of the route through the points in order: great-circle legs at 30 km/h. */
    Quote quote(Truck t, List<Point> points) {
        if (points == null || points.size() < 2) {
            throw new RideServer.ApiError(400, "缺少起点或终点");
        }
        double km = 0;
        for (int i = 1; i < points.size(); i++) {
            km += km(points.get(i - 1).lat, points.get(i - 1).lng, points.get(i));
        }
        Quote q = new Quote();
        q.mileage = round(km);
        q.travelTime = (int) Math.ceil(km * 2);
        q.startPrice = t.startPrice;
        q.mileagePrice = round(Math.max(0, km - t.startKm) * t.perKm);
        q.travelTimePrice = round(q.travelTime * t.perMinute);
        q.money = round(q.startPrice + q.mileagePrice + q.travelTimePrice);
        q.pay_detail = "起步价含" + t.startKm + "公里，超出每公里" + t.perKm + "元，时长每分钟" + t.perMinute + "元";
        return q;
    }

    private List<Point> points(String json) {
        return gson.fromJson(json, new TypeToken<List<Point>>() {
        }.getType());
    }

    private Store.Member member(Map<String, String> p) {
        Store.Member m = store.members.get(RideServer.required(p, "phone"));
        if (m == null) {
            throw new RideServer.ApiError(-5, "没有此会员");
        }
        return m;
    }

    private static long id(Map<String, String> p, String key) {
        return Long.parseLong(RideServer.required(p, key));
    }

    private Order create(Map<String, String> p) {
        Store.Member m = member(p);
        Request r = gson.fromJson(RideServer.required(p, "order"), Request.class);
        if (m.inBlackList) {
            throw new RideServer.ApiError(-4, "您已被列入黑名单，无法下单");
        }
        for (Store.Order o : store.orders) {
            if ("freight".equals(o.service) && m.phone.equals(o.phone) && o.treatment && o.status < 5) {
                throw new RideServer.ApiError(UNPAID, "您有未支付的订单");
            }
        }
        Truck t = truck(r.truckTypeId);
        Quote q = quote(t, r.ways);
        Order o = new Order();
        if (r.couponId != 0) {
            Coupon c = coupons.stream().filter(x -> x.couponId == r.couponId && m.phone.equals(x.phone) && !x.used).findFirst()
                    .orElseThrow(() -> new RideServer.ApiError(-1, "优惠券不可用"));
            c.used = true;
            o.couponMoney = c.couponType == 0 ? round(q.money * (10 - c.couponDiscount) / 10) : Math.min(c.couponMoney, q.money);
        }
        o.id = store.orders.size() + 1;
        o.service = "freight";
        o.phone = m.phone;
        long now = System.currentTimeMillis();
        o.serverTime = r.startTime > 0 ? r.startTime : now;
        o.bookStatus = o.serverTime > now + 600000 ? 1 : 0;
        o.startAddress = r.ways.get(0).address;
        o.endAddress = r.ways.get(r.ways.size() - 1).address;
        o.wayPoints = r.ways;
        o.truckTypeName = t.typeName;
        o.request = r;
        o.money = q.money;
        store.orders.add(o);
        return o;
    }

    private Map<String, Object> payInfo(Order o) {
        Map<String, Object> info = new HashMap<>();
        info.put("realCash", o.money);
        info.put("couponMoney", o.couponMoney);
        info.put("payMoney", round(o.money - o.couponMoney));
        info.put("weixinPay", true);
        info.put("aliPay", true);
        info.put("unionPay", true);
        info.put("bestPay", true);
        info.put("overdraw", store.members.get(o.phone).memberCompanyId != 0);
        return info;
    }

    /** Starts a payment of the type (see the app's FreightApi.pay); 4 signs for the company. */
    private Object pay(Order o, int type) {
        if (o.paid || !o.treatment) {
            throw new RideServer.ApiError(-1, o.paid ? "订单已支付" : "订单尚未结束");
        }
        switch (type) {
            case 1:
                return "{\"appid\":\"\",\"partnerid\":\"hy\",\"prepayid\":\"wx" + o.id + "\",\"noncestr\":\"n" + o.id + "\"}";
            case 2:
                return "alipay_order_" + o.id;
            case 3:
                return "bestpay://pay?orderId=" + o.id;
            case 4:
                long company = store.members.get(o.phone).memberCompanyId;
                if (company == 0) {
                    throw new RideServer.ApiError(-1, "不能签单");
                }
                store.companyAccounts.merge(company, -round(o.money - o.couponMoney), Double::sum);
                markPaid(o.id);
                return "ok";
            case 5:
                return "tn" + o.id;
        }
        throw new RideServer.ApiError(400, "没有此支付方式");
    }

    private Object rate(Order o, Map<String, String> p) {
        if (o.status != 5 || o.review) {
            throw new RideServer.ApiError(-1, o.review ? "订单已评价" : "订单未完成");
        }
        o.review = true;
        o.orderScore = Double.parseDouble(RideServer.required(p, "score"));
        o.orderContent = p.get("content");
        for (Driver d : drivers) {
            if (d.id == o.employId) {
                d.score = (d.score * d.rates + o.orderScore) / ++d.rates;
                o.employScore = d.score;
            }
        }
        return "ok";
    }

    static void register(final RideServer server) {
        final FreightRoutes hy = new FreightRoutes(server.store);
        hy.server = server;
        ALL.put(server, hy);
        server.route("/api/freight/types", p -> hy.trucks);
        server.route("/api/freight/events", p -> hy.events);
        // Drivers of the type within 5 km.
        server.route("/api/freight/drivers", p -> {
            Point at = new Point();
            at.lat = Double.parseDouble(RideServer.required(p, "lat"));
            at.lng = Double.parseDouble(RideServer.required(p, "lng"));
            long type = id(p, "typeId");
            List<Driver> near = new ArrayList<>();
            for (Driver d : hy.drivers) {
                if (d.typeId == type && km(d.latitude, d.longitude, at) <= 5) {
                    near.add(d);
                }
            }
            return near;
        });
        server.route("/api/freight/budget", p -> hy.quote(hy.truck(id(p, "typeId")), hy.points(RideServer.required(p, "ways"))));
        server.route("/api/freight/coupons", p -> {
            List<Coupon> mine = new ArrayList<>();
            for (Coupon c : hy.coupons) {
                if (!c.used && RideServer.required(p, "phone").equals(c.phone)) {
                    mine.add(c);
                }
            }
            return mine;
        });
        server.route("/api/freight/orders/create", p -> hy.create(p).id);
        // The member's freight orders, newest first, as Page {rows, total}.
        server.route("/api/freight/orders", p -> {
            String phone = RideServer.required(p, "phone");
            int page = Integer.parseInt(RideServer.required(p, "page"));
            int rows = Integer.parseInt(RideServer.required(p, "rows"));
            List<Store.Order> mine = new ArrayList<>();
            for (Store.Order o : hy.store.orders) {
                if ("freight".equals(o.service) && phone.equals(o.phone)) {
                    mine.add(0, o);
                }
            }
            Map<String, Object> result = new HashMap<>();
            int from = Math.min(Math.max(page - 1, 0) * rows, mine.size());
            result.put("rows", mine.subList(from, Math.min(from + rows, mine.size())));
            result.put("total", mine.size());
            return result;
        });
        server.route("/api/freight/order", p -> hy.order(id(p, "orderId")));
        // Hurrying dispatch: only while no driver has taken the order.
        server.route("/api/freight/orders/remind", p -> {
            Order o = hy.order(id(p, "orderId"));
            if (o.status != 0) {
                throw new RideServer.ApiError(-1, "订单已有司机接单");
            }
            o.reminders++;
            return "ok";
        });
        server.route("/api/freight/orders/rate", p -> hy.rate(hy.order(id(p, "orderId")), p));
        server.route("/api/freight/pay/info", p -> hy.payInfo(hy.order(id(p, "orderId"))));
        server.route("/api/freight/pay", p -> hy.pay(hy.order(id(p, "orderId")), Integer.parseInt(RideServer.required(p, "payType"))));
        server.route("/api/freight/pay/status", p -> hy.order(id(p, "orderId")).paid);
        server.route("/api/freight/lines", p -> {
            List<Line> mine = new ArrayList<>();
            for (Line l : hy.lines) {
                if (hy.member(p).phone.equals(l.phone)) {
                    mine.add(l);
                }
            }
            return mine;
        });
        server.route("/api/freight/lines/add", p -> {
            Line l = new Line();
            l.phone = hy.member(p).phone;
            l.waypoints = hy.points(RideServer.required(p, "waypoints"));
            if (l.waypoints == null || l.waypoints.size() < 2) {
                throw new RideServer.ApiError(400, "缺少起点或终点");
            }
            l.id = ++hy.lastId;
            hy.lines.add(l);
            return l.id;
        });
        server.route("/api/freight/lines/delete", p -> {
            String phone = hy.member(p).phone;
            long id = id(p, "id");
            if (!hy.lines.removeIf(l -> l.id == id && phone.equals(l.phone))) {
                throw new RideServer.ApiError(404, "没有此路线");
            }
            return "ok";
        });
    }
}
