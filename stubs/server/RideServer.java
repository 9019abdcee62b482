// Stand-in for the ride server, which cannot be had: a small working replacement on the JDK's
// HTTP server, bound to 127.0.0.1 on a free port, with its data in memory. It speaks the app's
// protocol: request values AES-encrypted when the X-type header says "sign", answers in the
// EmResult envelope with their data AES-encrypted (AesApi both ways).
package server;

import com.garvoza.client.base.BaseConfig;
import com.garvoza.client.lib.AesApi;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class RideServer {

    /** A failed call: the answer's code and message. */
    public static class ApiError extends RuntimeException {
        final int code;

        public ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One endpoint: the request's values in, the answer's data out. */
    public interface Route {
        Object handle(Map<String, String> params);
    }

    private final Gson gson = new Gson();
    private final Map<String, Route> routes = new HashMap<>();
    private HttpServer http;
    public final Store store = new Store();

    public static RideServer start() throws IOException {
        RideServer server = new RideServer();
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.http.createContext("/", server::serve);
        server.http.start();
        BaseApiRoutes.register(server);
        AddressRoutes.register(server);
        OrderRoutes.register(server);
        FreightRoutes.register(server);
        DaijiaRoutes.register(server);
        ZhuanxianRoutes.register(server);
        ZhuancheRoutes.register(server);
        return server;
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Points the app's server addresses at this server. */
    public void pointAppHere() {
        BaseConfig.gatewayUrl = url();
        BaseConfig.zhuanCheUrl = url();
    }

    /** Pushes the message to the device bound to the member's phone; false when none is bound. */
    public boolean push(String phone, String message) {
        String clientId;
        synchronized (store) {
            clientId = store.pushClients.get(phone);
        }
        return clientId != null && com.igexin.sdk.PushManager.getInstance().deliver(message.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** Pushes an order's move (the push type) to the member's device. */
    public boolean pushOrder(String phone, String type, long orderId) {
        return push(phone, "{\"type\":\"" + type + "\",\"orderId\":" + orderId + "}");
    }

    /** Pushes a notice (NEW_NOTICE) to the member's device. */
    public boolean pushNotice(String phone, String content) {
        JsonObject notice = new JsonObject();
        notice.addProperty("type", "NEW_NOTICE");
        notice.addProperty("content", content);
        return push(phone, notice.toString());
    }

    /** Puts the member on the black list or takes it off, and tells the member's device (BLACK_LIST). */
    public boolean blackList(String phone, boolean inBlackList) {
        synchronized (store) {
            store.members.get(phone).inBlackList = inBlackList;
        }
        return push(phone, "{\"type\":\"BLACK_LIST\",\"inBlackList\":" + inBlackList + "}");
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        JsonObject answer = new JsonObject();
        try {
            String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
            Route route = routes.get(path);
            if (route == null) {
                throw new ApiError(404, "no such call: " + path);
            }
            boolean signed = "sign".equals(exchange.getRequestHeaders().getFirst("X-type"));
            Map<String, String> params = new LinkedHashMap<>();
            parse(exchange.getRequestURI().getRawQuery(), signed, params);
            parse(new String(readAll(exchange.getRequestBody()), "UTF-8"), signed, params);
            Object data;
            synchronized (store) {
                data = route.handle(params);
            }
            answer.addProperty("code", 0);
            answer.addProperty("message", "ok");
            if (data != null) {
                answer.addProperty("data", AesApi.getInstance().aesEncrypt(gson.toJson(data)));
            }
        } catch (ApiError e) {
            answer.addProperty("code", e.code);
            answer.addProperty("message", e.getMessage());
        } catch (RuntimeException e) {
            answer.addProperty("code", 500);
            answer.addProperty("message", "server error: " + e);
        }
        byte[] body = answer.toString().getBytes("UTF-8");
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parse(String encoded, boolean signed, Map<String, String> params) throws IOException {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            params.put(key, signed && !value.isEmpty() ? AesApi.getInstance().aesDecrypt(value) : value);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static String required(Map<String, String> params, String key) {
        String value = params.get(key);
        if (value == null || value.isEmpty()) {
            throw new ApiError(400, "missing " + key);
        }
        return value;
    }
}
