// Stand-in ride server: the calls of the shared screens (see RideServer).
package server;

import java.util.HashMap;
import java.util.Map;

class BaseApiRoutes {

    static void register(final RideServer server) {
        final Store store = server.store;

        server.route("/api/settings", new RideServer.Route() {
            @Override
            public Object handle(Map<String, String> p) {
                Store.City city = store.nearestCity(Double.parseDouble(RideServer.required(p, "lat")),
                        Double.parseDouble(RideServer.required(p, "lng")));
                Map<String, Object> settings = new HashMap<>();
                settings.put("hotLinePhone", city.hotLinePhone);
                settings.put("emergencyPhone", city.emergencyPhone);
                return settings;
            }
        });

        server.route("/api/version", new RideServer.Route() {
            @Override
            public Object handle(Map<String, String> p) {
                Map<String, Object> version = new HashMap<>();
                version.put("versionCode", store.versionCode);
                version.put("versionName", store.versionName);
                return version;
            }
        });

        server.route("/api/member", new RideServer.Route() {
            @Override
            public Object handle(Map<String, String> p) {
                Store.Member member = store.members.get(RideServer.required(p, "phone"));
                if (member == null) {
                    throw new RideServer.ApiError(-5, "没有此会员");
                }
                return member;
            }
        });

        server.route("/api/login", new RideServer.Route() {
            @Override
            public Object handle(Map<String, String> p) {
                Store.Member member = store.members.get(p.get("phone"));
                if (member == null || !member.password.equals(p.get("password"))) {
                    throw new RideServer.ApiError(-1, "手机号或密码错误");
                }
                return member;
            }
        });

        server.route("/api/push/bind", new RideServer.Route() {
            @Override
            public Object handle(Map<String, String> p) {
                String phone = RideServer.required(p, "phone");
                if (!store.members.containsKey(phone)) {
                    throw new RideServer.ApiError(-5, "没有此会员");
                }
                store.pushClients.put(phone, RideServer.required(p, "clientId"));
                return "ok";
            }
        });
    }
}
