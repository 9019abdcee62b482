// Stand-in ride server: a member's frequent addresses (see RideServer).
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class AddressRoutes {

    static void register(final RideServer server) {
        final Store store = server.store;

        server.route("/api/address/list", new RideServer.Route() {
            @Override
            public Object handle(Map<String, String> p) {
                return addresses(store, p);
            }
        });

        server.route("/api/address/add", new RideServer.Route() {
            @Override
            public Object handle(Map<String, String> p) {
                Store.Address a = new Store.Address();
                a.id = ++store.lastAddressId;
                a.address = RideServer.required(p, "address");
                a.addressDetail = p.get("addressDetail");
                a.latitude = Double.parseDouble(RideServer.required(p, "latitude"));
                a.longitude = Double.parseDouble(RideServer.required(p, "longitude"));
                addresses(store, p).add(a);
                return a.id;
            }
        });

        server.route("/api/address/delete", new RideServer.Route() {
            @Override
            public Object handle(Map<String, String> p) {
                final long id = Long.parseLong(RideServer.required(p, "id"));
                if (!addresses(store, p).removeIf(a -> a.id == id)) {
                    throw new RideServer.ApiError(404, "没有此地址");
                }
                return "ok";
            }
        });
    }

    /** The member's list; a phone that is no member's is refused. */
    private static List<Store.Address> addresses(Store store, Map<String, String> p) {
        String phone = RideServer.required(p, "phone");
        if (!store.members.containsKey(phone)) {
            throw new RideServer.ApiError(-5, "没有此会员");
        }
        return store.addresses.computeIfAbsent(phone, k -> new ArrayList<>());
    }
}
