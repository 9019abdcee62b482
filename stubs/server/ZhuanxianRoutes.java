// Stand-in ride server: the intercity lines (zhuanxian): lines between cities' stations, seats and
// prices, orders and their states, payment and rating (see RideServer).
package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZhuanxianRoutes {

    /** A line between two stations; a car of CAR_SEATS seats leaves on it every hour. */
    public static class Line {
        public final long id;
        public final String startCity;
        public final String startAddress;
        public final String endCity;
        public final String endAddress;
        final transient double[] ends;

        Line(long id, String startCity, String startAddress, String endCity, String endAddress, double... ends) {
            this.id = id;
            this.startCity = startCity;
            this.startAddress = startAddress;
            this.endCity = endCity;
            this.endAddress = endAddress;
            this.ends = ends;
        }
    }

    /** A 专线 order, with the fields the app reads. */
    public static class ZxOrder extends Store.Order {
        public long orderId;
        public String zxType;
        public int seats;
        public String passengerName;
        public String passengerPhone;
        /** The fare. */
        public double realPay;
        public long employId;
        public String employName;
        public String employPhone;
        public String employNo;
        public String carNumber;
        public double employScore;
        public double startLat;
        public double startLng;
        public double endLat;
        public double endLng;
        public String orderContent;
        public double orderScore;
        public transient long lineId;
        public transient double driverLat;
        public transient double driverLng;
        /** How it was paid; null while unpaid. */
        public transient String payType;
    }

    static final int CAR_SEATS = 4;
    static final double SPEED_KMH = 60;
    /** What a company's members may sign for, in yuan. */
    public static final double COMPANY_CREDIT = 300;
    /** Start price, per km, per minute: 拼车 per seat, 包车 per car. */
    static final Map<String, double[]> PRICES = new HashMap<>();
    static final List<Line> LINES = new ArrayList<>();

    static {
        PRICES.put("pinche", new double[]{10, 0.4, 0.1});
        PRICES.put("baoche", new double[]{40, 1.6, 0.4});
        twoWays("北京市", "北京南站", 39.8652, 116.3786, "天津市", "天津站", 39.1365, 117.2100);
        twoWays("北京市", "首都机场", 40.0799, 116.6031, "廊坊市", "廊坊站", 39.5196, 116.7037);
        twoWays("上海市", "虹桥站", 31.1942, 121.3203, "苏州市", "苏州站", 31.3302, 120.6100);
        twoWays("广州市", "广州南站", 22.9890, 113.2693, "深圳市", "深圳北站", 22.6094, 114.0292);
    }

    private static void twoWays(String city1, String site1, double lat1, double lng1, String city2, String site2, double lat2, double lng2) {
        LINES.add(new Line(LINES.size() + 1, city1, site1, city2, site2, lat1, lng1, lat2, lng2));
        LINES.add(new Line(LINES.size() + 1, city2, site2, city1, site1, lat2, lng2, lat1, lng1));
    }

    static Line line(long id) {
        for (Line line : LINES) {
            if (line.id == id) {
                return line;
            }
        }
        throw new RideServer.ApiError(404, "线路不存在");
    }

    /** The fare of one seat (拼车) or the car (包车): from the great-circle distance and its time. */
    static double fare(Line line, String zxType) {
        double[] price = PRICES.get(zxType);
        if (price == null) {
            throw new RideServer.ApiError(-1, "未知的专线类型");
        }
        double[] e = line.ends;
        double a = Math.pow(Math.sin(Math.toRadians(e[2] - e[0]) / 2), 2) + Math.cos(Math.toRadians(e[0]))
                * Math.cos(Math.toRadians(e[2])) * Math.pow(Math.sin(Math.toRadians(e[3] - e[1]) / 2), 2);
        double km = 6371 * 2 * Math.asin(Math.sqrt(a));
        return Math.round(price[0] + price[1] * km + price[2] * km / SPEED_KMH * 60);
    }

    /** Seats free in the line's car leaving in the hour of time. */
    static int freeSeats(Store store, long lineId, long time) {
        int free = CAR_SEATS;
        for (Store.Order o : store.orders) {
            if (o instanceof ZxOrder && ((ZxOrder) o).lineId == lineId && o.status != OrderRoutes.cancelledStatus("zhuanxian")
                    && o.serverTime / 3600000 == time / 3600000) {
                free -= ((ZxOrder) o).seats;
            }
        }
        return free;
    }

    static ZxOrder find(Store store, Map<String, String> p) {
        return (ZxOrder) OrderRoutes.find(store, "zhuanxian", Long.parseLong(RideServer.required(p, "orderId")));
    }

    /** An order whose trip is over and not yet paid. */
    static ZxOrder unpaid(Store store, Map<String, String> p) {
        ZxOrder order = find(store, p);
        if (!order.treatment || order.payType != null) {
            throw new RideServer.ApiError(-1, "订单无需支付");
        }
        return order;
    }

    /** Records the payment: the order is finished. */
    public static void settle(ZxOrder order, String payType) {
        order.payType = payType;
        order.treatment = false;
        order.status = 5;
    }

    /** What the company's members have signed for. */
    public static double signed(Store store, long companyId) {
        double sum = 0;
        for (Store.Order o : store.orders) {
            Store.Member member = store.members.get(o.phone);
            if (o instanceof ZxOrder && "sign".equals(((ZxOrder) o).payType) && member != null && member.memberCompanyId == companyId) {
                sum += ((ZxOrder) o).realPay;
            }
        }
        return sum;
    }

    /** Books seats (拼车) or the whole car (包车) in the line's car leaving in the hour of time. */
    public static ZxOrder book(Store store, String phone, long lineId, String zxType, int seats, long time) {
        if (!store.members.containsKey(phone)) {
            throw new RideServer.ApiError(-5, "没有此会员");
        }
        Line line = line(lineId);
        double fare = fare(line, zxType);
        seats = "baoche".equals(zxType) ? CAR_SEATS : seats;
        if (seats < 1 || seats > freeSeats(store, line.id, time)) {
            throw new RideServer.ApiError(-1, "余座不足");
        }
        ZxOrder order = new ZxOrder();
        order.id = order.orderId = store.orders.size() + 1;
        order.service = "zhuanxian";
        order.phone = phone;
        order.lineId = line.id;
        order.zxType = zxType;
        order.seats = seats;
        order.serverTime = time;
        order.bookStatus = 1;
        order.startAddress = line.startCity + line.startAddress;
        order.endAddress = line.endCity + line.endAddress;
        order.startLat = line.ends[0];
        order.startLng = line.ends[1];
        order.endLat = line.ends[2];
        order.endLng = line.ends[3];
        order.realPay = "baoche".equals(zxType) ? fare : fare * seats;
        store.orders.add(order);
        return order;
    }

    /** A driver takes the order (status 2) from the point, and the member is told. */
    public static ZxOrder accept(RideServer server, long orderId, double lat, double lng) {
        ZxOrder order;
        synchronized (server.store) {
            order = (ZxOrder) OrderRoutes.find(server.store, "zhuanxian", orderId);
            order.status = 2;
            order.employId = 7;
            order.employName = "王师傅";
            order.employPhone = "13700000007";
            order.employNo = "ZX007";
            order.carNumber = "京A·12345";
            order.employScore = 4.8;
            order.driverLat = lat;
            order.driverLng = lng;
        }
        server.pushOrder(order.phone, "ORDER_ACCEPT_ZHUANXIAN", orderId);
        return order;
    }

    /** The trip is over (status 4) and waits for payment, and the member is told. */
    public static void finish(RideServer server, long orderId) {
        ZxOrder order;
        synchronized (server.store) {
            order = (ZxOrder) OrderRoutes.find(server.store, "zhuanxian", orderId);
            order.status = 4;
            order.treatment = true;
        }
        server.pushOrder(order.phone, "ORDER_CONFIRM_ZHUANXIAN", orderId);
    }

    static void register(final RideServer server) {
        final Store store = server.store;

        server.route("/api/zhuanxian/lines", new RideServer.Route() {
            @Override
            public Object handle(Map<String, String> p) {
                int page = Integer.parseInt(RideServer.required(p, "page"));
                int rows = Integer.parseInt(RideServer.required(p, "rows"));
                int from = Math.min(Math.max(page - 1, 0) * rows, LINES.size());
                Map<String, Object> result = new HashMap<>();
                result.put("rows", LINES.subList(from, Math.min(from + rows, LINES.size())));
                result.put("total", LINES.size());
                return result;
            }
        });

        server.route("/api/zhuanxian/events", new RideServer.Route() {
            @Override
            public Object handle(Map<String, String> p) {
                Map<String, Object> event = new HashMap<>();
                event.put("id", 1);
                event.put("title", "城际专线");
                event.put("content", "拼车按座计价，包车整车出发");
                return Collections.singletonList(event);
            }
        });

        server.route("/api/zhuanxian/price", new RideServer.Route() {
            @Override
            public Object handle(Map<String, String> p) {
                Line line = line(Long.parseLong(RideServer.required(p, "lineId")));
                String zxType = p.get("zxType");
                int seats = Integer.parseInt(RideServer.required(p, "seats"));
                Map<String, Object> quote = new HashMap<>();
                quote.put("money", "pinche".equals(zxType) ? fare(line, zxType) * seats : fare(line, zxType));
                quote.put("seats", freeSeats(store, line.id, Long.parseLong(RideServer.required(p, "time"))));
                return quote;
            }
        });

        server.route("/api/zhuanxian/orders/create", new RideServer.Route() {
            @Override
            public Object handle(Map<String, String> p) {
                ZxOrder order = book(store, RideServer.required(p, "phone"), Long.parseLong(RideServer.required(p, "lineId")),
                        p.get("zxType"), Integer.parseInt(RideServer.required(p, "seats")), Long.parseLong(RideServer.required(p, "time")));
                order.passengerName = p.get("passengerName");
                order.passengerPhone = p.get("passengerPhone");
                return order;
            }
        });

        // The member's orders, newest first, as Page {rows, total}.
        server.route("/api/zhuanxian/orders", new RideServer.Route() {
            @Override
            public Object handle(Map<String, String> p) {
                String phone = RideServer.required(p, "phone");
                int page = Integer.parseInt(RideServer.required(p, "page"));
                int rows = Integer.parseInt(RideServer.required(p, "rows"));
                List<Store.Order> mine = new ArrayList<>();
                for (Store.Order order : store.orders) {
                    if ("zhuanxian".equals(order.service) && phone.equals(order.phone)) {
                        mine.add(0, order);
                    }
                }
                Map<String, Object> result = new HashMap<>();
                int from = Math.min(Math.max(page - 1, 0) * rows, mine.size());
                result.put("rows", mine.subList(from, Math.min(from + rows, mine.size())));
                result.put("total", mine.size());
                return result;
            }
        });

        server.route("/api/zhuanxian/order", new RideServer.Route() {
            @Override
            public Object handle(Map<String, String> p) {
                return find(store, p);
            }
        });

        server.route("/api/zhuanxian/driver/place", new RideServer.Route() {
            @Override
            public Object handle(Map<String, String> p) {
                long employId = Long.parseLong(RideServer.required(p, "employId"));
                for (Store.Order o : store.orders) {
                    if (o instanceof ZxOrder && ((ZxOrder) o).employId == employId && o.status >= 2 && o.status <= 4) {
                        Map<String, Double> place = new HashMap<>();
                        place.put("lat", ((ZxOrder) o).driverLat);
                        place.put("lng", ((ZxOrder) o).driverLng);
                        return place;
                    }
                }
                throw new RideServer.ApiError(404, "司机位置未知");
            }
        });

        server.route("/api/zhuanxian/pay/info", new RideServer.Route() {
            @Override
            public Object handle(Map<String, String> p) {
                ZxOrder order = find(store, p);
                Store.Member member = store.members.get(order.phone);
                Map<String, Object> info = new HashMap<>();
                info.put("realCash", order.realPay);
                info.put("payMoney", order.payType == null ? order.realPay : 0);
                for (String channel : Arrays.asList("weixinPay", "aliPay", "unionPay", "bestPay")) {
                    info.put(channel, true);
                }
                info.put("overdraw", member != null && member.memberCompanyId != 0);
                return info;
            }
        });

        server.route("/api/zhuanxian/pay/wx", new RideServer.Route() {
            @Override
            public Object handle(Map<String, String> p) {
                ZxOrder order = unpaid(store, p);
                Map<String, String> wx = new HashMap<>();
                wx.put("prepayid", "zx" + order.id);
                wx.put("noncestr", Long.toHexString(System.nanoTime()));
                wx.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                wx.put("package", "Sign=WXPay");
                return wx;
            }
        });

        server.route("/api/zhuanxian/pay/url", new RideServer.Route() {
            @Override
            public Object handle(Map<String, String> p) {
                ZxOrder order = unpaid(store, p);
                return Collections.singletonMap("url", server.url() + "pay/" + RideServer.required(p, "channel") + "?orderId=" + order.id);
            }
        });

        // Signs the fare to the member's company, within the company's credit.
        server.route("/api/zhuanxian/pay/sign", new RideServer.Route() {
            @Override
            public Object handle(Map<String, String> p) {
                ZxOrder order = unpaid(store, p);
                Store.Member member = store.members.get(order.phone);
                if (member == null || member.memberCompanyId == 0) {
                    throw new RideServer.ApiError(-1, "没有签单权限");
                }
                if (signed(store, member.memberCompanyId) + order.realPay > COMPANY_CREDIT) {
                    throw new RideServer.ApiError(-1, "单位签单额度不足");
                }
                settle(order, "sign");
                return "ok";
            }
        });

        server.route("/api/zhuanxian/pay/status", new RideServer.Route() {
            @Override
            public Object handle(Map<String, String> p) {
                return find(store, p).payType != null;
            }
        });

        server.route("/api/zhuanxian/review", new RideServer.Route() {
            @Override
            public Object handle(Map<String, String> p) {
                ZxOrder order = find(store, p);
                if (order.status != 5 || order.review) {
                    throw new RideServer.ApiError(-1, order.review ? "订单已评价" : "订单未完成");
                }
                order.review = true;
                order.orderScore = Double.parseDouble(RideServer.required(p, "score"));
                order.orderContent = p.get("content");
                return "ok";
            }
        });
    }
}
