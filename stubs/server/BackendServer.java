package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stands in for the app's own backend (the api.*.example hosts, paths /api/gf/..., /api/activity/...,
 * /api/prize/...), which can't be had here. A loopback HTTP server on the JDK's com.sun.net.httpserver
 * that routes by path and answers in the envelope {code, msg, data} from its own in-memory store
 * ({@link Store}) and the catalogue file ({@link Catalog}).
 * <p>
 * Run: {@code java -cp <classes>:<gson.jar> server.BackendServer [port]} (0 = a free port).
 * In-process: {@code new BackendServer().start(0)} returns the bound port; {@link #stop()} ends it.
 */
public class BackendServer {
    static final int OK = 200;
    static final int NEED_LOGIN = 20002;
    static final int WRONG_PASSWORD = 10005;
    static final int LIBRARY_FULL = 4000;
    static final int BOOK_REMOVED = 100010012;
    static final int NOT_ALLOWED = 102;
    static final int BAD_REQUEST = 400;
    static final int NOT_FOUND = 404;

    /** Who may call a route: guests (device id), logged-in users only, or anyone even with a stale token. */
    static final int GUEST = 0, USER = 1, ANY = 2;

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** Test-only clock: the server's "now" runs this many days ahead of the real time (0 = real time). */
    public static void setDaysAhead(int days) {
        Store.daysAhead = days;
    }

    /** Test-only: the reported use (ms) after which the rating prompt is offered; 10 minutes unless set. */
    public void setRatingAfterMs(long ms) {
        synchronized (store) {
            store.ratingAfterMs = ms;
        }
    }

    /** Test-only: how many books a library holds (100 by default). */
    public void setLibraryLimit(int limit) {
        synchronized (store) {
            store.libraryLimit = limit;
        }
    }

    interface Handler {
        Object handle(Req req);
    }

    private static final class Route {
        final int access;
        final Handler handler;

        Route(int access, Handler handler) {
            this.access = access;
            this.handler = handler;
        }
    }

    /** A failed call: answered with this code and message in the envelope. */
    static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A non-JSON answer (generated images). */
    static final class Binary {
        final String type;
        final byte[] bytes;

        Binary(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    private final Store store;
    private final Map<String, Route> routes = new HashMap<>();
    private HttpServer http;
    private ExecutorService pool;

    public BackendServer() {
        this(Catalog.load());
    }

    public BackendServer(Catalog catalog) {
        store = new Store(catalog);
        UserApi.install(this, store);
        BookApi.install(this, store);
        PayApi.install(this, store);
        ActivityApi.install(this, store);
    }

    void on(String path, int access, Handler handler) {
        routes.put(path, new Route(access, handler));
    }

    /** Starts listening on 127.0.0.1 (port 0 = a free port) and returns the bound port. */
    public synchronized int start(int port) throws IOException {
        if (http != null) return port();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::exchange);
        http.start();
        return port();
    }

    public synchronized void stop() {
        if (http == null) return;
        http.stop(0);
        pool.shutdownNow();
        http = null;
        pool = null;
    }

    public int port() {
        return http == null ? -1 : http.getAddress().getPort();
    }

    /** e.g. http://127.0.0.1:8089 (no trailing slash). */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** The last verification code "e-mailed" to this address, or null. */
    public String lastCode(String email) {
        synchronized (store) {
            return store.lastCode(email);
        }
    }

    /** Bodies the server received on a log/event path, e.g. "event/logEvents" (oldest first). */
    public List<JsonElement> received(String path) {
        synchronized (store) {
            return new ArrayList<>(store.logs.getOrDefault(path, new ArrayList<>()));
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        BackendServer server = new BackendServer();
        server.start(port);
        System.out.println("[server] listening on " + server.baseUrl() + "/api/gf/");
    }

    // ---------------------------------------------------------------- HTTP

    private void exchange(HttpExchange ex) throws IOException {
        Object result;
        int code = OK;
        String msg = "success";
        try {
            Req req = Req.parse(ex);
            Route route = routes.get(req.path);
            if (route == null && req.path.indexOf('/') > 0) route = routes.get(req.path.substring(0, req.path.lastIndexOf('/')) + "/*");
            if (route == null) throw new ApiError(NOT_FOUND, "Unknown path: " + req.path);
            synchronized (store) {
                store.identify(req);
                if (req.staleToken && route.access != ANY) throw new ApiError(NEED_LOGIN, "Please log in again");
                if (route.access == USER && req.user == null) throw new ApiError(NEED_LOGIN, "Please log in");
                result = route.handler.handle(req);
            }
        } catch (ApiError e) {
            result = null;
            code = e.code;
            msg = e.getMessage();
        } catch (RuntimeException e) {
            result = null;
            code = 500;
            msg = "Server error: " + e;
            e.printStackTrace();
        }
        if (result instanceof Binary) {
            Binary b = (Binary) result;
            ex.getResponseHeaders().set("Content-Type", b.type);
            send(ex, b.bytes);
            return;
        }
        JsonObject env = new JsonObject();
        env.addProperty("code", code);
        env.addProperty("msg", msg);
        JsonElement data = Json.of(result);
        if (!data.isJsonNull()) env.add("data", data);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        send(ex, GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, byte[] bytes) throws IOException {
        ex.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** One request: path key, merged parameters (query, JSON object, form, multipart), raw JSON array, files. */
    static final class Req {
        String method;
        /** Path with /api and /api/gf stripped: "user/login", "activity/draw", "prize/drawPrize". */
        String path;
        final Map<String, String> headers = new HashMap<>();
        final JsonObject params = new JsonObject();
        JsonArray array;
        final Map<String, byte[]> files = new LinkedHashMap<>();
        /** Scheme and host the client used, for absolute image URLs. */
        String origin;
        String deviceId;
        /** The caller's account: the logged-in user, else the device's guest account. */
        Store.Account acc;
        Store.Account user;
        String token;
        boolean staleToken;

        static Req parse(HttpExchange ex) throws IOException {
            Req r = new Req();
            r.method = ex.getRequestMethod();
            ex.getRequestHeaders().forEach((k, v) -> r.headers.put(k.toLowerCase(Locale.ROOT), v.isEmpty() ? "" : v.get(0)));
            r.origin = "http://" + r.headers.getOrDefault("host", "127.0.0.1");
            r.deviceId = r.headers.getOrDefault("deviceid", "");
            r.path = pathKey(ex.getRequestURI().getRawPath());
            r.parseQuery(ex.getRequestURI().getRawQuery(), false);
            byte[] body;
            try (InputStream in = ex.getRequestBody()) {
                body = in.readAllBytes();
            }
            String type = r.headers.getOrDefault("content-type", "").toLowerCase(Locale.ROOT);
            if (body.length > 0) {
                if (type.startsWith("multipart/")) r.parseMultipart(body, ex.getRequestHeaders().getFirst("Content-Type"));
                else if (type.startsWith("application/x-www-form-urlencoded")) r.parseQuery(new String(body, StandardCharsets.UTF_8), true);
                else r.parseJson(new String(body, StandardCharsets.UTF_8));
            }
            return r;
        }

        static String pathKey(String raw) {
            String p = raw == null ? "" : raw.replaceAll("/{2,}", "/");
            if (p.startsWith("/api/")) p = p.substring(4);
            if (p.startsWith("/gf/")) p = p.substring(3);
            while (p.startsWith("/")) p = p.substring(1);
            while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
            return p;
        }

        private void parseQuery(String q, boolean plusIsSpace) {
            if (q == null || q.isEmpty()) return;
            for (String raw : q.split("&")) {
                String pair = plusIsSpace ? raw : raw.replace("+", "%2B");
                String dec = URLDecoder.decode(pair, StandardCharsets.UTF_8);
                if (dec.startsWith("{")) {
                    parseJson(dec);
                    continue;
                }
                int eq = pair.indexOf('=');
                if (eq < 0) continue;
                String k = URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8);
                String v = URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                params.addProperty(k, v);
            }
        }

        private void parseJson(String text) {
            JsonElement e;
            try {
                e = JsonParser.parseString(text);
            } catch (RuntimeException bad) {
                throw new ApiError(BAD_REQUEST, "Malformed JSON body");
            }
            if (e.isJsonArray()) array = e.getAsJsonArray();
            else if (e.isJsonObject()) e.getAsJsonObject().entrySet().forEach(en -> params.add(en.getKey(), en.getValue()));
        }

        private void parseMultipart(byte[] body, String contentType) {
            int bi = contentType.indexOf("boundary=");
            if (bi < 0) return;
            String boundary = contentType.substring(bi + 9).replace("\"", "").split(";")[0].trim();
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
                start += 2; // CRLF
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                int next = indexOf(body, delim, start);
                if (headEnd < 0 || next < 0) break;
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
                String name = attr(head, "name");
                if (name != null) {
                    if (attr(head, "filename") != null) files.put(name, content);
                    else {
                        String v = new String(content, StandardCharsets.UTF_8);
                        // FormHttpParam sends each value JSON-encoded ("abc" with its quotes)
                        if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) v = JsonParser.parseString(v).getAsString();
                        params.addProperty(name, v);
                    }
                }
                pos = next;
            }
        }

        private static String attr(String head, String key) {
            for (String part : head.split("[;\r\n]")) {
                String p = part.trim();
                if (p.startsWith(key + "=")) return p.substring(key.length() + 1).replace("\"", "");
            }
            return null;
        }

        private static int indexOf(byte[] hay, byte[] needle, int from) {
            outer:
            for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
                for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
                return i;
            }
            return -1;
        }

        /** First non-empty value among the given parameter names (several call sites use other names). */
        String s(String... names) {
            for (String n : names) {
                JsonElement e = params.get(n);
                if (e == null || e.isJsonNull()) continue;
                String v = e.isJsonPrimitive() ? e.getAsString() : e.toString();
                if (!v.isEmpty()) return v;
            }
            return null;
        }

        String need(String... names) {
            String v = s(names);
            if (v == null) throw new ApiError(BAD_REQUEST, "Missing parameter: " + names[0]);
            return v;
        }

        int i(String name, int def) {
            String v = s(name);
            if (v == null) return def;
            try {
                return (int) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        long l(String name, long def) {
            String v = s(name);
            if (v == null) return def;
            try {
                return (long) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        boolean has(String name) {
            return s(name) != null;
        }

        /** Ids from a raw JSON array body, or from an "ids"/"id" parameter. */
        List<String> ids() {
            List<String> out = new ArrayList<>();
            JsonArray a = array;
            if (a == null && params.has("ids") && params.get("ids").isJsonArray()) a = params.getAsJsonArray("ids");
            if (a != null) {
                for (JsonElement e : a) if (e.isJsonPrimitive()) out.add(e.getAsString());
            } else if (s("ids", "id", "bid") != null) {
                for (String id : s("ids", "id", "bid").split(",")) if (!id.trim().isEmpty()) out.add(id.trim());
            }
            return out;
        }

        String header(String name) {
            return headers.get(name.toLowerCase(Locale.ROOT));
        }
    }

    /** Small builders for the JSON answers. */
    static final class Json {
        static JsonObject obj(Object... kv) {
            JsonObject o = new JsonObject();
            for (int i = 0; i + 1 < kv.length; i += 2) {
                JsonElement v = of(kv[i + 1]);
                if (!v.isJsonNull()) o.add((String) kv[i], v);
            }
            return o;
        }

        static JsonArray arr(Iterable<?> items) {
            JsonArray a = new JsonArray();
            for (Object it : items) a.add(of(it));
            return a;
        }

        static JsonElement of(Object v) {
            if (v == null) return JsonNull.INSTANCE;
            if (v instanceof JsonElement) return (JsonElement) v;
            if (v instanceof String) return new JsonPrimitive((String) v);
            if (v instanceof Number) return new JsonPrimitive((Number) v);
            if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
            if (v instanceof Iterable) return arr((Iterable<?>) v);
            return GSON.toJsonTree(v);
        }

        /** ListData {total, rows} of one page (pageNum from 1). */
        static JsonObject page(List<?> all, int pageNum, int pageSize) {
            int size = pageSize <= 0 ? 20 : pageSize;
            int from = Math.max(0, (Math.max(1, pageNum) - 1) * size);
            List<?> rows = from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + size));
            return obj("total", all.size(), "rows", arr(rows));
        }
    }
}
