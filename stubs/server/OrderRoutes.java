// Stand-in ride server: the order lists of each service (see RideServer).
package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class OrderRoutes {

    /** The status a cancelled order takes: daijia finishes at 6 and cancels at 5, the others finish at 5. */
    static int cancelledStatus(String service) {
        return "daijia".equals(service) ? 5 : 6;
    }

    static Store.Order find(Store store, String service, long id) {
        for (Store.Order order : store.orders) {
            if (order.id == id && service.equals(order.service)) {
                return order;
            }
        }
        throw new RideServer.ApiError(404, "订单不存在");
    }

    static void register(final RideServer server) {
        for (final String service : new String[]{"daijia", "zhuanche", "paotui", "freight", "zhuanxian"}) {
            // Cancels an order that is not yet finished or cancelled.
            server.route("/api/" + service + "/orders/cancel", new RideServer.Route() {
                @Override
                public Object handle(Map<String, String> p) {
                    Store.Order order = find(server.store, service, Long.parseLong(RideServer.required(p, "orderId")));
                    // Every service's orders have ended (finished or cancelled) from status 5 on.
                    if (order.status >= 5) {
                        throw new RideServer.ApiError(-1, "订单已结束,不能取消");
                    }
                    order.status = cancelledStatus(service);
                    order.cancelReason = p.get("reason");
                    return "ok";
                }
            });
        }
        for (final String service : new String[]{"daijia", "paotui"}) {
            // The member's orders of the service, newest first, as Page {rows, total}.
            server.route("/api/" + service + "/orders", new RideServer.Route() {
                @Override
                public Object handle(Map<String, String> p) {
                    String phone = RideServer.required(p, "phone");
                    int page = Integer.parseInt(RideServer.required(p, "page"));
                    int rows = Integer.parseInt(RideServer.required(p, "rows"));
                    List<Store.Order> mine = new ArrayList<>();
                    for (Store.Order order : server.store.orders) {
                        if (service.equals(order.service) && phone.equals(order.phone)) {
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
        }
        // The member's orders of every service, newest first, as Page {rows, total}; each row
        // carries its orderType, numbered as the app numbers the services.
        final List<String> types = java.util.Arrays.asList(null, "daijia", "zhuanche", "paotui", "freight", "zhuanxian");
        server.route("/api/orders", p -> {
            String phone = RideServer.required(p, "phone");
            int rows = Integer.parseInt(RideServer.required(p, "rows"));
            List<com.google.gson.JsonObject> mine = new ArrayList<>();
            for (Store.Order order : server.store.orders) {
                if (phone.equals(order.phone)) {
                    com.google.gson.JsonObject row = new com.google.gson.Gson().toJsonTree(order).getAsJsonObject();
                    row.addProperty("orderType", types.indexOf(order.service));
                    mine.add(0, row);
                }
            }
            int from = Math.min(Math.max(Integer.parseInt(RideServer.required(p, "page")) - 1, 0) * rows, mine.size());
            Map<String, Object> result = new HashMap<>();
            result.put("rows", mine.subList(from, Math.min(from + rows, mine.size())));
            result.put("total", mine.size());
            return result;
        });
    }
}
