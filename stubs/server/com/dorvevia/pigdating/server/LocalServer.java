// The local stand-in for the app's backend (not the real server): every endpoint the app calls,
// over in-memory state, on this machine only. Start it alone with the README's command.
package com.dorvevia.pigdating.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;

/**
 * HTTP on the port of service_url: the envelope {"CODE","DESC","DATA"}, GET parameters in the
 * query, POST parameters as a JSON body, USERID and TOKEN checked on every signed-in route (444),
 * uploaded files under /cos/. The parts of the app register their routes in their own classes.
 */
public final class LocalServer {

    private final Map<String, Route> openRoutes = new LinkedHashMap<>();
    private final Map<String, Route> userRoutes = new LinkedHashMap<>();
    public final Store store;
    public final Properties settings = new Properties();
    private HttpServer http;

    private LocalServer(Path settingsFile, Path dataDir) throws Exception {
        try (InputStream in = Files.newInputStream(settingsFile)) {
            settings.load(in);
        }
        store = new Store(dataDir);
    }

    /**
     * Starts the server with the app's settings file and the data folder beside this program.
     */
    public static LocalServer start(Path settingsFile, Path dataDir) throws Exception {
        LocalServer server = new LocalServer(settingsFile, dataDir);
        AccountApi.register(server);
        MineApi.register(server);
        SocialApi.register(server);
        PostApi.register(server);
        ChatApi.register(server);
        HomeApi.register(server);
        MoneyApi.register(server);
        InviteApi.register(server);
        AdminApi.register(server);
        server.listen();
        return server;
    }

    public static void main(String[] args) throws Exception {
        Path settings = Paths.get(args.length > 0 ? args[0] : "src/main/assets/system.properties");
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/server/data");
        LocalServer server = start(settings, data);
        System.out.println("local server listening on " + server.settings.getProperty("service_url"));
    }

    /** A route that needs no signed-in user. */
    public void open(String path, Route route) {
        openRoutes.put(path, route);
    }

    /** A route for a signed-in user: a bad USERID, TOKEN or DATA_SIGN answers 444. */
    public void user(String path, Route route) {
        userRoutes.put(path, route);
    }

    public String baseUrl() {
        return settings.getProperty("service_url");
    }

    public static int port(String url) {
        return URI.create(url).getPort();
    }

    private void listen() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port(baseUrl())), 64);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.createContext("/", this::serve);
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/cos/")) {
                serveFile(exchange, path);
                return;
            }
            Route route = userRoutes.get(path);
            boolean signed = route != null;
            if (route == null) route = openRoutes.get(path);
            if (route == null) {
                send(exchange, 404, "text/plain", "no such path".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            JsonObject body = null;
            byte[] raw = readAll(exchange.getRequestBody());
            if (raw.length > 0) {
                JsonElement element = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
                if (element.isJsonObject()) body = element.getAsJsonObject();
            }
            Map<String, Object> envelope = new LinkedHashMap<>();
            synchronized (store) {
                try {
                    Map<String, Object> user = signed ? signedInUser(exchange) : null;
                    Object result = route.handle(new Call(path, query, body, user));
                    envelope.put("CODE", "0");
                    if (result instanceof Reply) {
                        envelope.put("DESC", ((Reply) result).desc);
                        envelope.put("DATA", ((Reply) result).data);
                    } else {
                        envelope.put("DESC", "操作成功");
                        envelope.put("DATA", result);
                    }
                } catch (Fail fail) {
                    envelope.put("CODE", String.valueOf(fail.code));
                    envelope.put("DESC", fail.getMessage());
                }
            }
            send(exchange, 200, "application/json; charset=utf-8", Store.GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * The user of the USERID and TOKEN headers; DATA_SIGN must be TOKEN + REQUEST_ID (and the
     * app's key) under the account's PUBLIC_KEY.
     */
    private Map<String, Object> signedInUser(HttpExchange exchange) {
        String userId = exchange.getRequestHeaders().getFirst("USERID");
        String token = exchange.getRequestHeaders().getFirst("TOKEN");
        Map<String, Object> user = userId == null ? null : store.users.get(userId);
        if (user == null || token == null || !token.equals(user.get("TOKEN"))) {
            throw new Fail(444, "登录信息失效,请重新登录");
        }
        String sign = exchange.getRequestHeaders().getFirst("DATA_SIGN");
        String requestId = exchange.getRequestHeaders().getFirst("REQUEST_ID");
        if (sign != null && !decrypt(sign).startsWith(token + requestId)) {
            throw new Fail(444, "登录信息失效,请重新登录");
        }
        if (Boolean.TRUE.equals(user.get("BANNED"))) {
            throw new Fail(499, "账号被封禁");
        }
        return user;
    }

    private String decrypt(String sign) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, store.signKeys.getPrivate());
            return new String(cipher.doFinal(java.util.Base64.getDecoder().decode(sign)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * PUT stores an uploaded file, GET serves it back.
     */
    private void serveFile(HttpExchange exchange, String path) throws IOException {
        if ("PUT".equals(exchange.getRequestMethod()) || "POST".equals(exchange.getRequestMethod())) {
            byte[] bytes = readAll(exchange.getRequestBody());
            synchronized (store) {
                store.files.put(path, bytes);
            }
            send(exchange, 200, "text/plain", new byte[0]);
            return;
        }
        byte[] bytes;
        synchronized (store) {
            bytes = store.files.get(path);
        }
        if (bytes == null) {
            send(exchange, 404, "text/plain", new byte[0]);
        } else {
            String type = path.endsWith(".mp4") ? "video/mp4" : path.endsWith(".png") ? "image/png" : "image/jpeg";
            send(exchange, 200, type, bytes);
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new LinkedHashMap<>();
        if (rawQuery == null) return query;
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return query;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
