// Stand-in ride server: the private-car (zhuanche) service (see RideServer). Orders are kept in
// store.orders as ZCOrder; fares come from the price table, the trip's kilometres and minutes.
package server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ZhuancheRoutes {

    /** A private-car order: the fields the app shows, and the server's own bookkeeping. */
    public static class ZCOrder extends Store.Order {
        public String carTypeName;
        public String carNumber;
        public String employNo;
        public String employName;
        public String employPhone;
        public String employPhoto;
        public long employId;
        public double employScore;
        public String orderContent;
        public double realPay;
        public double orderScore;
        public double startLat;
        public double startLng;
        public double endLat;
        public double endLng;
        public transient long groupId;
        public transient long priceId;
        public transient String passenger;
        public transient String flightNo;
        public transient double mileage;
        /** The estimate, the coupon's deduction, what was paid ahead, and the fare at the end. */
        public transient double budget;
        public transient long couponId;
        public transient double couponMoney;
        public transient double prepaid;
        public transient double realCash;
        public transient int reminds;
        /** Where the driver is. */
        public transient double driverLat;
        public transient double driverLng;
    }

    /** A driver of the service, as the app's Driver shows it. */
    static class Driver {
        long id;
        String name;
        double latitude;
        double longitude;
        transient String phone;
        transient String carNumber;

        Driver(long id, String name, double latitude, double longitude) {
            this.id = id;
            this.name = name;
            this.latitude = latitude;
            this.longitude = longitude;
            this.phone = "1370000000" + id;
            this.carNumber = "京A" + (10000 + id);
        }
    }

    /** A car type of the order, as the app sends it. */
    static class CarChoice {
        long carTypeId;
        int number;
        long couponIds;
        long areaId;
        double budgetPay;
        double couponMoney;
    }

    /** Service codes; a price rule's id is carTypeId * 10 + the code's place (from 1). */
    static final String[] SERVICES = {"tangzu", "jieji", "songji", "jiezhan", "songzhan", "banrizu", "rizu"};
    /** Each service's start price, as a multiple of the car type's. */
    static final double[] SERVICE_START = {1, 2, 2, 1.5, 1.5, 20, 40};
    static final String[] TYPE_NAMES = {"舒适型", "商务型", "豪华型"};
    /** Each car type's start price, price a kilometre and price a minute. */
    static final double[][] TYPE_RATES = {{10, 2.5, 0.5}, {15, 3.5, 0.6}, {25, 5, 0.8}};
    static final double SPEED_KMH = 30;
    static final long BOOKING_LEAD = 10 * 60 * 1000;
    static final double NEAR_KM = 5;

    /** Three drivers about each city: two nearby, one farther out than "near". */
    static final List<Driver> DRIVERS = new ArrayList<>();

    static {
        double[][] centres = {{39.9042, 116.4074}, {31.2304, 121.4737}, {23.1291, 113.2644}};
        String[] surnames = {"王", "李", "赵"};
        for (int c = 0; c < centres.length; c++) {
            double lat = centres[c][0];
            double lng = centres[c][1];
            DRIVERS.add(new Driver(c * 3 + 1, surnames[c] + "师傅", lat + 0.01, lng));
            DRIVERS.add(new Driver(c * 3 + 2, surnames[c] + "二师傅", lat, lng - 0.015));
            DRIVERS.add(new Driver(c * 3 + 3, surnames[c] + "三师傅", lat + 0.08, lng));
        }
    }

    static void register(final RideServer server) {
        final Store store = server.store;

        server.route("/api/zhuanche/time", p -> System.currentTimeMillis());

        server.route("/api/zhuanche/events", p -> {
            Map<String, Object> event = new HashMap<>();
            event.put("id", 1);
            event.put("title", "专车新客立减");
            event.put("content", "首单立减10元,优惠券已放入您的账户");
            event.put("url", "");
            List<Object> events = new ArrayList<>();
            events.add(event);
            return events;
        });

        server.route("/api/zhuanche/drivers", p -> {
            double lat = num(p, "lat");
            double lng = num(p, "lng");
            List<Driver> near = new ArrayList<>();
            for (Driver d : DRIVERS) {
                if (km(lat, lng, d.latitude, d.longitude) <= NEAR_KM) {
                    near.add(d);
                }
            }
            return near;
        });

        server.route("/api/zhuanche/cartypes", p -> {
            List<Object> types = new ArrayList<>();
            for (int t = 0; t < TYPE_NAMES.length; t++) {
                List<Object> services = new ArrayList<>();
                for (int s = 0; s < SERVICES.length; s++) {
                    Map<String, Object> service = new HashMap<>();
                    service.put("name", SERVICES[s]);
                    service.put("priceId", (t + 1) * 10 + s + 1);
                    service.put("typeId", s + 1);
                    services.add(service);
                }
                Map<String, Object> type = new HashMap<>();
                type.put("typeId", t + 1);
                type.put("typeName", TYPE_NAMES[t]);
                type.put("serverTypes", services);
                types.add(type);
            }
            return types;
        });

        server.route("/api/zhuanche/budget", p -> {
            long priceId = (long) num(p, "priceId");
            double[] rule = rule(priceId);
            double km = num(p, "mileage");
            int minutes = (int) num(p, "time");
            Map<String, Object> budget = new HashMap<>();
            budget.put("startPrice", rule[0]);
            budget.put("mileagePrice", round(km * rule[1]));
            budget.put("travelTimePrice", round(minutes * rule[2]));
            budget.put("money", fare(rule, km, minutes));
            budget.put("mileage", km);
            budget.put("time", minutes);
            budget.put("newAreaId", priceId);
            budget.put("pay_detail", "起步价" + rule[0] + "元,里程" + km + "公里,时长" + minutes + "分钟");
            return budget;
        });

        server.route("/api/zhuanche/coupons", p -> {
            List<Object> coupons = new ArrayList<>();
            String phone = p.get("phone");
            if (phone == null || phone.isEmpty()) {
                return coupons;
            }
            for (int id = 1; id <= 2; id++) {
                if (!couponUsed(store, phone, id)) {
                    Map<String, Object> coupon = new HashMap<>();
                    coupon.put("couponId", id);
                    coupon.put("couponType", id == 1 ? 1 : 0);
                    coupon.put("couponMoney", id == 1 ? 10 : 0);
                    coupon.put("couponDiscount", id == 1 ? 0 : 8.5);
                    coupon.put("startTime", store.opened);
                    coupon.put("endTime", store.opened + 30 * 86400000L);
                    coupons.add(coupon);
                }
            }
            return coupons;
        });

        server.route("/api/zhuanche/orders/create", p -> createOrder(store, p));

        server.route("/api/zhuanche/orders", p -> {
            String phone = RideServer.required(p, "phone");
            int page = (int) num(p, "page");
            int rows = (int) num(p, "rows");
            List<ZCOrder> mine = new ArrayList<>();
            for (Store.Order order : store.orders) {
                if (order instanceof ZCOrder && phone.equals(order.phone)) {
                    mine.add(0, (ZCOrder) order);
                }
            }
            Map<String, Object> result = new HashMap<>();
            int from = Math.min(Math.max(page - 1, 0) * rows, mine.size());
            result.put("rows", new ArrayList<>(mine.subList(from, Math.min(from + rows, mine.size()))));
            result.put("total", mine.size());
            return result;
        });

        server.route("/api/orders/v4up/findByOrderIdV4up", p -> order(store, p.get("orderId")));

        server.route("/api/zhuanche/orders/remind", p -> {
            ZCOrder order = order(store, p.get("orderId"));
            if (order.status != 0) {
                throw new RideServer.ApiError(-1, "司机已接单,无需催单");
            }
            order.reminds++;
            return "ok";
        });

        server.route("/api/zhuanche/orders/share", p -> "share/zhuanche/" + order(store, p.get("orderId")).id);

        server.route("/api/zhuanche/driver/place", p -> {
            long employId = (long) num(p, "employId");
            Map<String, Object> place = new HashMap<>();
            for (Store.Order o : store.orders) {
                if (o instanceof ZCOrder && ((ZCOrder) o).employId == employId && o.status < 5) {
                    place.put("lat", ((ZCOrder) o).driverLat);
                    place.put("lng", ((ZCOrder) o).driverLng);
                    return place;
                }
            }
            Driver d = driver(employId);
            place.put("lat", d.latitude);
            place.put("lng", d.longitude);
            return place;
        });

        server.route("/api/zhuanche/orders/review", p -> {
            ZCOrder order = order(store, p.get("orderId"));
            if (order.status != 5 || order.review) {
                throw new RideServer.ApiError(-1, "订单不能评价");
            }
            order.review = true;
            order.orderScore = num(p, "score");
            order.orderContent = p.get("content");
            return "ok";
        });

        server.route("/api/zhuanche/pay/info", p -> payInfo(store, order(store, p.get("orderId"))));

        server.route("/api/zhuanche/pay/status", p -> order(store, p.get("orderId")).status == 5);

        server.route("/api/zhuanche/drivers/collect", p -> {
            long employId = (long) num(p, "employId");
            driver(employId);
            List<Long> saved = favourites(store, RideServer.required(p, "phone"));
            if (saved.contains(employId)) {
                throw new RideServer.ApiError(-1, "已收藏该司机");
            }
            saved.add(employId);
            return "ok";
        });

        server.route("/api/zhuanche/drivers/collected", p -> {
            List<Driver> drivers = new ArrayList<>();
            for (long id : favourites(store, RideServer.required(p, "phone"))) {
                drivers.add(driver(id));
            }
            return drivers;
        });

        server.route("/api/zhuanche/drivers/uncollect", p -> {
            if (!favourites(store, RideServer.required(p, "phone")).remove((Long) (long) num(p, "employId"))) {
                throw new RideServer.ApiError(404, "没有收藏该司机");
            }
            return "ok";
        });

        for (final String kind : new String[]{"prepay", "pay"}) {
            for (final String channel : new String[]{"wx", "alipay", "union", "bestpay", "sign", "balance"}) {
                server.route("/api/zhuanche/" + kind + "/" + channel, p -> pay(server, kind, channel, p));
            }
        }
    }

    /** Places one order per car chosen; bookings must be at least 10 minutes after the server's time. */
    static Object createOrder(Store store, Map<String, String> p) {
        Store.Member member = member(store, RideServer.required(p, "phone"));
        if (member.inBlackList) {
            throw new RideServer.ApiError(-1, "您的账号已被列入黑名单,无法下单");
        }
        int bookStatus = (int) num(p, "bookStatus");
        long time = (long) num(p, "serverTime");
        if (bookStatus == 1 && time < System.currentTimeMillis() + BOOKING_LEAD) {
            throw new RideServer.ApiError(-1, "预约时间需在当前时间10分钟之后");
        }
        List<CarChoice> choices = new Gson().fromJson(RideServer.required(p, "carTypes"),
                new TypeToken<List<CarChoice>>() { }.getType());
        long groupId = 0;
        for (CarChoice choice : choices) {
            for (int i = 0; i < choice.number; i++) {
                ZCOrder order = new ZCOrder();
                order.id = store.orders.size() + 1;
                groupId = groupId == 0 ? order.id : groupId;
                order.service = "zhuanche";
                order.phone = member.phone;
                order.serverTime = time;
                order.bookStatus = bookStatus;
                order.groupId = groupId;
                order.priceId = choice.areaId;
                order.carTypeName = TYPE_NAMES[(int) choice.carTypeId - 1];
                order.budget = choice.budgetPay;
                order.couponId = i == 0 ? choice.couponIds : 0;
                order.couponMoney = i == 0 ? choice.couponMoney : 0;
                order.passenger = p.get("passenger");
                order.flightNo = p.get("flightNo");
                order.mileage = num(p, "mileage");
                order.startAddress = RideServer.required(p, "startAddress");
                order.startLat = num(p, "startLat");
                order.startLng = num(p, "startLng");
                order.endAddress = p.get("endAddress");
                order.endLat = p.containsKey("endLat") ? num(p, "endLat") : 0;
                order.endLng = p.containsKey("endLng") ? num(p, "endLng") : 0;
                store.orders.add(order);
            }
        }
        if (groupId == 0) {
            throw new RideServer.ApiError(-1, "请选择车型");
        }
        Map<String, Object> result = new HashMap<>();
        result.put("prePay", bookStatus == 1);
        result.put("aliPay", true);
        result.put("weixinPay", true);
        result.put("unionPay", true);
        result.put("bestPay", true);
        result.put("overdraw", member.memberCompanyId != 0);
        result.put("budgetPay", num(p, "budgetPay"));
        result.put("orderGroupId", groupId);
        result.put("groupType", "zhuanche");
        return result;
    }

    /**
     * Pays an order group ahead (kind "prepay", id = group) or a finished order (kind "pay", id =
     * order). Balance and signing move the money here; the other channels get what their apps
     * need and stay unpaid until a test says they paid (paid()).
     */
    static Object pay(RideServer server, String kind, String channel, Map<String, String> p) {
        Store store = server.store;
        long id = (long) num(p, "id");
        List<ZCOrder> orders = new ArrayList<>();
        double due = 0;
        for (Store.Order o : store.orders) {
            if (o instanceof ZCOrder && ("prepay".equals(kind) ? ((ZCOrder) o).groupId : o.id) == id) {
                ZCOrder order = (ZCOrder) o;
                if ("prepay".equals(kind) ? order.prepaid > 0 : order.status == 5) {
                    throw new RideServer.ApiError(-1, "订单已支付");
                }
                if ("pay".equals(kind) && !order.treatment) {
                    throw new RideServer.ApiError(-1, "订单未结束,不能结算");
                }
                orders.add(order);
                due += "prepay".equals(kind) ? order.budget - order.couponMoney : payMoney(order);
            }
        }
        if (orders.isEmpty()) {
            throw new RideServer.ApiError(404, "订单不存在");
        }
        due = round(due);
        switch (channel) {
            case "wx":
                Map<String, Object> wx = new LinkedHashMap<>();
                wx.put("appid", "");
                wx.put("partnerid", "stand-in");
                wx.put("prepayid", kind + "-" + id);
                wx.put("noncestr", Long.toHexString(System.nanoTime()));
                wx.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                wx.put("package", "Sign=WXPay");
                wx.put("sign", "");
                return wx;
            case "alipay":
                Map<String, Object> info = new HashMap<>();
                info.put("url", server.url() + "pay/alipay?" + kind + "=" + id + "&amount=" + due);
                return info;
            case "union":
            case "bestpay":
                return channel + ":" + kind + ":" + id + ":" + due;
            default:
                Store.Member member = member(store, RideServer.required(p, "phone"));
                if ("balance".equals(channel)) {
                    double balance = store.balances.containsKey(member.phone) ? store.balances.get(member.phone) : 0;
                    if (balance < due) {
                        throw new RideServer.ApiError(-1, "余额不足");
                    }
                    store.balances.put(member.phone, round(balance - due));
                } else {
                    if (member.memberCompanyId == 0) {
                        throw new RideServer.ApiError(-1, "您不能签单");
                    }
                    Double account = store.companyAccounts.get(member.memberCompanyId);
                    store.companyAccounts.put(member.memberCompanyId, round((account == null ? 0 : account) - due));
                }
                for (ZCOrder order : orders) {
                    settle(order, kind);
                }
                return "ok";
        }
    }

    /** Records the order's payment: paid ahead, or settled (finished, status 5). */
    static void settle(ZCOrder order, String kind) {
        if ("prepay".equals(kind)) {
            order.prepaid = round(order.budget - order.couponMoney);
        } else {
            order.realPay = order.realCash;
            order.treatment = false;
            order.status = 5;
        }
    }

    /** What is left to pay for a finished order. */
    static double payMoney(ZCOrder order) {
        return round(Math.max(order.realCash - order.prepaid - order.couponMoney, 0));
    }

    static Object payInfo(Store store, ZCOrder order) {
        Map<String, Object> info = new HashMap<>();
        double cash = order.treatment || order.status == 5 ? order.realCash : order.budget;
        info.put("realCash", cash);
        info.put("payMoney", round(Math.max(cash - order.prepaid - order.couponMoney, 0)));
        info.put("preyMoney", order.prepaid);
        info.put("couponMoney", order.couponMoney);
        info.put("weixinPay", true);
        info.put("aliPay", true);
        info.put("unionPay", true);
        info.put("bestPay", true);
        info.put("overdraw", member(store, order.phone).memberCompanyId != 0);
        return info;
    }

    /**
     * Test-only: the order moves on one step as its driver works — accepted by the nearest driver
     * (2), arrived (3), under way (4), then finished and waiting for payment, with the fare
     * from the great-circle distance at 30 km/h. Each step is pushed to the member.
     */
    public static ZCOrder advance(RideServer server, long orderId) {
        ZCOrder order;
        String type;
        synchronized (server.store) {
            order = order(server.store, String.valueOf(orderId));
            if (order.status == 0 || order.status == 1) {
                Driver nearest = null;
                for (Driver d : DRIVERS) {
                    if (nearest == null || km(order.startLat, order.startLng, d.latitude, d.longitude)
                            < km(order.startLat, order.startLng, nearest.latitude, nearest.longitude)) {
                        nearest = d;
                    }
                }
                order.employId = nearest.id;
                order.employName = nearest.name;
                order.employNo = String.valueOf(1000 + nearest.id);
                order.employPhone = nearest.phone;
                order.carNumber = nearest.carNumber;
                order.employScore = 4.5;
                order.driverLat = nearest.latitude;
                order.driverLng = nearest.longitude;
                order.status = 2;
                type = "ORDER_ACCEPT_ZHUANCHE";
            } else if (order.status == 2) {
                order.driverLat = order.startLat;
                order.driverLng = order.startLng;
                order.status = 3;
                type = "WAIT_ORDER_ZHUANCHE";
            } else if (order.status == 3) {
                order.status = 4;
                type = "RUN_ORDER_ZHUAN";
            } else if (order.status == 4 && !order.treatment) {
                double km = order.endLat == 0 ? 0 : km(order.startLat, order.startLng, order.endLat, order.endLng);
                order.realCash = fare(rule(order.priceId), round(km), (int) Math.ceil(km / SPEED_KMH * 60));
                order.driverLat = order.endLat;
                order.driverLng = order.endLng;
                order.treatment = true;
                type = "ORDER_CONFIRM_ZHUAN";
            } else {
                throw new IllegalStateException("order " + orderId + " cannot move on");
            }
        }
        server.pushOrder(order.phone, type, orderId);
        return order;
    }

    /** Test-only: the pay channel (WeChat, ...) reports the finished order paid. */
    public static void paid(RideServer server, long orderId) {
        synchronized (server.store) {
            settle(order(server.store, String.valueOf(orderId)), "pay");
        }
    }

    static double[] rule(long priceId) {
        int type = (int) (priceId / 10) - 1;
        int service = (int) (priceId % 10) - 1;
        if (type < 0 || type >= TYPE_RATES.length || service < 0 || service >= SERVICES.length) {
            throw new RideServer.ApiError(-1, "该车型暂不提供此服务");
        }
        double[] rates = TYPE_RATES[type];
        return new double[]{rates[0] * SERVICE_START[service], rates[1], rates[2]};
    }

    static double fare(double[] rule, double km, int minutes) {
        return round(rule[0] + km * rule[1] + minutes * rule[2]);
    }

    static boolean couponUsed(Store store, String phone, long couponId) {
        for (Store.Order o : store.orders) {
            if (o instanceof ZCOrder && phone.equals(o.phone) && ((ZCOrder) o).couponId == couponId
                    && o.status != OrderRoutes.cancelledStatus("zhuanche")) {
                return true;
            }
        }
        return false;
    }

    static ZCOrder order(Store store, String id) {
        if (id == null || id.isEmpty()) {
            throw new RideServer.ApiError(400, "missing orderId");
        }
        return (ZCOrder) OrderRoutes.find(store, "zhuanche", Long.parseLong(id));
    }

    static Store.Member member(Store store, String phone) {
        Store.Member member = store.members.get(phone);
        if (member == null) {
            throw new RideServer.ApiError(-5, "没有此会员");
        }
        return member;
    }

    static Driver driver(long id) {
        for (Driver d : DRIVERS) {
            if (d.id == id) {
                return d;
            }
        }
        throw new RideServer.ApiError(404, "没有此司机");
    }

    static List<Long> favourites(Store store, String phone) {
        List<Long> saved = store.favouriteDrivers.get(phone);
        if (saved == null) {
            saved = new ArrayList<>();
            store.favouriteDrivers.put(phone, saved);
        }
        return saved;
    }

    static double num(Map<String, String> p, String key) {
        return Double.parseDouble(RideServer.required(p, key));
    }

    static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    /** Great-circle distance in kilometres. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
