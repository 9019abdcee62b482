// Stand-in ride server: the order lists of each service (see RideServer).
package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class OrderRoutes {

    static void register(final RideServer server) {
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
    }
}
