// Stand-in for the app's backend server (shared/api.md): a small working server on the JDK's own
// HTTP server. It keeps its data in memory, seeded at start from stubs/backend/seed.json, and answers
// the app's /app/... and /shop/... paths in the app's wire format {c, z, mc, mt, d}.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class BackendServer {

    /** One route: reads the request, answers the value that becomes {@code d}. */
    interface Route {
        Object answer(Req r);
    }

    /** An answer other than success: code (4xxx, 2000, 9001 ...), message for mc, and d. */
    @SuppressWarnings("serial")
    static class ApiError extends RuntimeException {
        final int code;
        final Object d;

        ApiError(int code, String mc) {
            this(code, mc, new LinkedHashMap<String, Object>());
        }

        ApiError(int code, String mc, Object d) {
            super(mc);
            this.code = code;
            this.d = d;
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final Map<String, Route> ROUTES = new LinkedHashMap<>();
    static HttpServer server;
    static Store db;

    public static void main(String[] args) {
        int port = start(Integer.getInteger("backend.port", 80));
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + port + " ("
                + ROUTES.size() + " paths)");
    }

    /** Starts the server on 127.0.0.1 (port 0 picks a free one) with fresh seed data; answers the port. */
    public static synchronized int start(int port) {
        stop();
        try {
            db = Store.load();
            ROUTES.clear();
            Accounts.register();
            Feed.register();
            Neighbours.register();
            Places.register();
            Shop.register();
            Uploads.clear();
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
            server.createContext("/", BackendServer::handle);
            server.setExecutor(Executors.newSingleThreadExecutor());
            server.start();
            return server.getAddress().getPort();
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in cannot listen on port " + port, e);
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow();
            server = null;
        }
    }

    /** The last SMS code the server "sent" to a mobile (the server has no SMS gateway; it logs them). */
    public static synchronized String smsCode(String mobile) {
        Store.Rec code = db.codes.get(mobile);
        return code == null ? null : code.s("code");
    }

    /** Copies of one table's rows (messages, groups, blacks ...), for a test to read what the server recorded. */
    public static synchronized List<Map<String, Object>> rows(String table) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Rec rec : db.table(table)) {
            out.add(new LinkedHashMap<String, Object>(rec));
        }
        return out;
    }

    static void route(String path, Route route) {
        ROUTES.put(path, route);
    }

    private static void handle(HttpExchange ex) throws IOException {
        if (Uploads.handle(ex) || ChatGroups.handle(ex)) {
            return;
        }
        String path = ex.getRequestURI().getPath();
        String host = ex.getRequestHeaders().getFirst("Host");
        byte[] body;
        String type = "application/json; charset=UTF-8";
        int status = 200;
        synchronized (BackendServer.class) {
            db.base = "http://" + (host == null || host.isEmpty() ? "127.0.0.1" : host);
            Req r = new Req(path, readParams(ex));
            if (path.startsWith("/page/")) {
                type = "text/html; charset=UTF-8";
                body = Places.page(path.substring(6)).getBytes(StandardCharsets.UTF_8);
            } else if (path.startsWith("/img/")) {
                type = "image/png";
                body = Uploads.image(path.substring(5));
            } else if (path.startsWith("/secure/")) {
                body = GSON.toJson(Accounts.captcha(path, r)).getBytes(StandardCharsets.UTF_8);
            } else {
                body = GSON.toJson(envelope(path, r)).getBytes(StandardCharsets.UTF_8);
            }
        }
        send(ex, status, type, body);
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static Map<String, Object> envelope(String path, Req r) {
        Map<String, Object> env = new LinkedHashMap<>();
        int code = 1000;
        String mc = "";
        Object d;
        Route route = ROUTES.get(path);
        try {
            if (route == null) {
                throw new ApiError(4004, "接口不存在: " + path);
            }
            Accounts.checkSession(r);
            d = route.answer(r);
            if (d == null) {
                d = new LinkedHashMap<String, Object>();
            }
        } catch (Accounts.ApiReply e) {
            mc = e.getMessage();
            d = e.d;
        } catch (ApiError e) {
            code = e.code;
            mc = e.getMessage();
            d = e.d;
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 5000;
            mc = "服务器错误";
            d = new LinkedHashMap<String, Object>();
        }
        env.put("c", code);
        env.put("z", 0);
        env.put("mc", mc);
        env.put("mt", path);
        env.put("d", d);
        env.put("ts", String.valueOf(db.now()));
        env.put("t", db.now());
        return env;
    }

    // ---- request parameters: GET query (k=v, k[sub]=v, k[]=v), JSON body, form body ----

    static Map<String, Object> readParams(HttpExchange ex) throws IOException {
        Map<String, Object> params = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        byte[] raw = readAll(ex.getRequestBody());
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            Object json = Store.plain(JsonParser.parseString(text));
            if (json instanceof Map) {
                for (Map.Entry<?, ?> e : ((Map<?, ?>) json).entrySet()) {
                    params.put(String.valueOf(e.getKey()), e.getValue());
                }
            }
        } else if (!text.isEmpty()) {
            parseForm(text, params);
        }
        return params;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    @SuppressWarnings("unchecked")
    static void parseForm(String query, Map<String, Object> into) throws UnsupportedEncodingException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            // "a[b][]" -> names a, b, "" (empty name = append to a list)
            List<String> names = new ArrayList<>();
            int br = key.indexOf('[');
            names.add(br < 0 ? key : key.substring(0, br));
            while (br >= 0) {
                int close = key.indexOf(']', br);
                if (close < 0) {
                    break;
                }
                names.add(key.substring(br + 1, close));
                br = key.indexOf('[', close);
            }
            Object container = into;
            for (int i = 0; i < names.size(); i++) {
                boolean last = i == names.size() - 1;
                String name = names.get(i);
                Object next = last ? value : names.get(i + 1).isEmpty() ? new ArrayList<Object>() : new LinkedHashMap<String, Object>();
                if (container instanceof List) {
                    List<Object> list = (List<Object>) container;
                    list.add(next);
                    container = next;
                } else {
                    Map<String, Object> map = (Map<String, Object>) container;
                    Object have = map.get(name);
                    if (last || have == null || (next instanceof List) != (have instanceof List)) {
                        map.put(name, next);
                        have = next;
                    }
                    container = have;
                }
            }
        }
    }

    /** One request: its path and parameters, with typed reads. */
    static class Req {
        final String path;
        final Map<String, Object> p;

        Req(String path, Map<String, Object> p) {
            this.path = path;
            this.p = p;
        }

        boolean has(String k) {
            return p.containsKey(k) && !"".equals(String.valueOf(p.get(k)));
        }

        String s(String k) {
            Object v = p.get(k);
            if (v instanceof Number && ((Number) v).doubleValue() == ((Number) v).longValue()) {
                return String.valueOf(((Number) v).longValue());
            }
            return v == null ? "" : String.valueOf(v).trim();
        }

        long l(String k, long def) {
            Object v = p.get(k);
            if (v instanceof Number) {
                return ((Number) v).longValue();
            }
            try {
                return v == null ? def : (long) Double.parseDouble(String.valueOf(v).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        int i(String k) {
            return (int) l(k, 0);
        }

        double dbl(String k) {
            try {
                return Double.parseDouble(s(k));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        /** A list field: a JSON/query list, or the text "1, 2, 3" (or "[1, 2, 3]") the callers build from List.toString(). */
        List<String> list(String k) {
            List<String> out = new ArrayList<>();
            Object v = p.get(k);
            if (v instanceof List) {
                for (Object o : (List<?>) v) {
                    out.add(o instanceof Number ? String.valueOf(((Number) o).longValue()) : String.valueOf(o).trim());
                }
            } else if (v != null) {
                for (String part : String.valueOf(v).replaceAll("[\\[\\]\"]", "").split(",")) {
                    if (!part.trim().isEmpty()) {
                        out.add(part.trim());
                    }
                }
            }
            return out;
        }

        @SuppressWarnings("unchecked")
        List<Object> objects(String k) {
            Object v = p.get(k);
            if (v instanceof String && ((String) v).trim().startsWith("[")) {
                v = Store.plain(JsonParser.parseString((String) v));
            }
            if (v instanceof Map) {
                return new ArrayList<Object>(((Map<String, Object>) v).values());
            }
            return v instanceof List ? (List<Object>) v : new ArrayList<Object>();
        }

        @SuppressWarnings("unchecked")
        Map<String, Object> map(String k) {
            Object v = p.get(k);
            if (v instanceof String && ((String) v).trim().startsWith("{")) {
                v = Store.plain(JsonParser.parseString((String) v));
            }
            return v instanceof Map ? (Map<String, Object>) v : new LinkedHashMap<String, Object>();
        }

        int page() {
            return Math.max(1, i("page"));
        }

        /** The user the request is made for (user_id), or 4001 when there is none. */
        Store.Rec me() {
            Store.Rec u = db.user(i("user_id"));
            if (u == null) {
                throw new ApiError(4001, "请先登录");
            }
            return u;
        }
    }
}
