// Part of the stand-in for the exchange's backend (tests only): the core.
package com.example.exchange.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Supplier;

/**
 * The stand-in backend: an HTTP server (JDK httpserver) and a market websocket (StandInSocket) on
 * free loopback ports, with all state in memory.
 *
 * <pre>
 * StandInServer server = StandInServer.start();
 * System.setProperty("exchange.server", server.url());   // the app now posts here
 * ...
 * server.lastCode("13800000001");        // the verification code last made for a phone/e-mail
 * server.requests("/api/register/sign");  // what reached it (path + params)
 * server.stop();
 * </pre>
 *
 * Routing is by path only ("/api/..."; the app's hosts are ignored, a trailing space is trimmed).
 * Replies are {"code","message","data"} with the HTTP status equal to code.
 *
 * Adding an area: write a class {@code XxxApi implements StandInServer.Module} whose
 * {@code register(StandInServer s)} calls {@code s.route("/api/...", r -> ...)} for its
 * endpoints (and {@code s.socket.on("method", ...)} for websocket methods), keeps its state in
 * its own fields or per user in {@code user.rec("key", ArrayList::new)}, then add one line
 * {@code add(new XxxApi());} in {@link #modules()}. A handler gets a {@link Request}
 * ({@code r.param("k")}, {@code r.user()} from access_token, {@code r.files}) and returns
 * {@link #ok(Object)}, {@link #ok(String, Object)} or {@link #fail(int, String)}. Handlers run one
 * at a time (under the server's lock), for HTTP and websocket alike. Fixed data of an area goes
 * under its own key in standin-data.json beside this class (read as {@code s.data}).
 *
 * Seeding from a test: {@code User u = server.addUser(phone, email, password)},
 * {@code server.setBalance(u, "USDT", "1000")}, {@code String token = server.signIn(u)}; the data
 * file's "users" are there from the start.
 */
public class StandInServer {

    /** One area of the backend; registers its routes and websocket methods. */
    public interface Module {
        void register(StandInServer s);
    }

    public interface Handler {
        Reply handle(Request r);
    }

    /** A request as received: path, form (or multipart) fields, uploaded files. */
    public class Request {
        public final String path;
        public final Map<String, String> params;
        public final Map<String, Upload> files;
        public final long time = System.currentTimeMillis();

        Request(String path, Map<String, String> params, Map<String, Upload> files) {
            this.path = path;
            this.params = params;
            this.files = files;
        }

        /** The field's value, "" when absent. */
        public String param(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }

        /** The user whose token is in access_token, or null. */
        public User user() {
            return userByToken(param("access_token"));
        }

        @Override
        public String toString() {
            return path + " " + params + (files.isEmpty() ? "" : " files=" + files.keySet());
        }
    }

    /** A file part of a multipart request. */
    public static class Upload {
        public final String filename;
        public final String contentType;
        public final byte[] bytes;

        Upload(String filename, String contentType, byte[] bytes) {
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }

        @Override
        public String toString() {
            return filename + "(" + bytes.length + ")";
        }
    }

    /** The data of a raw reply: its message is the whole body. */
    private static final Object RAW = new Object();

    public static class Reply {
        public final int code;
        public final String message;
        public final Object data;

        Reply(int code, String message, Object data) {
            this.code = code;
            this.message = message;
            this.data = data;
        }
    }

    /** Balance of one coin on the exchange: free and frozen by open orders. */
    public static class Balance {
        public BigDecimal available = BigDecimal.ZERO;
        public BigDecimal freeze = BigDecimal.ZERO;
    }

    public static class User {
        public String id;
        public String mobilePrefix = "";
        public String phone = "";
        public String email = "";
        public String password = "";
        public String nickname = "";
        public String head = "";
        public final List<String> tokens = new ArrayList<>();
        /** Tokens of sessions ended by a later sign-in through the app (another device). */
        public final List<String> ended = new ArrayList<>();
        /** Extra fields of /api/member/info's data (verification state ...), set by the modules. */
        public final JsonObject info = new JsonObject();
        public final Map<String, Balance> balances = new LinkedHashMap<>();
        private final Map<String, Object> records = new HashMap<>();

        public Balance balance(String coin) {
            Balance b = balances.get(coin);
            if (b == null) {
                b = new Balance();
                balances.put(coin, b);
            }
            return b;
        }

        /** A per-user record of a module, made on first use. */
        @SuppressWarnings("unchecked")
        public <T> T rec(String key, Supplier<T> make) {
            Object o = records.get(key);
            if (o == null) {
                o = make.get();
                records.put(key, o);
            }
            return (T) o;
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** Fixed data (standin-data.json, "{base}" replaced by url()); tests may change it. */
    public JsonObject data;
    public final StandInSocket socket;
    public final List<User> users = new ArrayList<>();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Reply> once = new HashMap<>();
    private final List<Module> modules = new ArrayList<>();
    private final List<Request> received = new ArrayList<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, byte[]> stored = new HashMap<>();
    private final Random random = new SecureRandom();
    private final HttpServer http;
    private int nextUserId = 10001;

    /** Starts on free loopback ports. */
    public static StandInServer start() {
        return start(0);
    }

    /** Starts with HTTP on the given port (0 = any free one); the websocket takes a free port. */
    public static StandInServer start(int port) {
        try {
            return new StandInServer(port);
        } catch (Exception e) {
            throw new IllegalStateException("stand-in backend did not start", e);
        }
    }

    private StandInServer(int port) throws Exception {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::exchange);
        http.start();
        socket = new StandInSocket(this);
        socket.begin();
        data = loadData();
        for (JsonElement e : array(data, "users")) {
            JsonObject o = e.getAsJsonObject();
            User u = addUser(str(o, "mobile_phone"), str(o, "email"), str(o, "password"));
            if (o.has("nickname")) {
                u.nickname = str(o, "nickname");
            }
            for (Map.Entry<String, JsonElement> b : o.getAsJsonObject("balances").entrySet()) {
                u.balance(b.getKey()).available = new BigDecimal(b.getValue().getAsString());
            }
        }
        modules();
    }

    /** The areas of the backend, one line each. */
    private void modules() {
        add(new AccountApi());
        add(new MarketApi());
        add(new SpotApi());
        add(new OtcApi());
        add(new AssetApi());
        add(new MineApi());
        add(new SecurityApi());
        add(new ReceiptApi());
        add(new CertificationApi());
    }

    public void add(Module m) {
        modules.add(m);
        m.register(this);
    }

    /** The registered module of that class (to reach its state from a test). */
    public <T extends Module> T module(Class<T> type) {
        for (Module m : modules) {
            if (type.isInstance(m)) {
                return type.cast(m);
            }
        }
        return null;
    }

    public void stop() {
        http.stop(0);
        socket.end();
    }

    /** The base URL, e.g. http://127.0.0.1:40123 (what the exchange.server property takes). */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The websocket address answered as via_websocket_url. */
    public String wsUrl() {
        return "ws://127.0.0.1:" + socket.getPort();
    }

    /** The next request on path gets this reply instead of its handler's (e.g. ok(null): no data). */
    public synchronized void answerOnce(String path, Reply reply) {
        once.put(path, reply);
    }

    public void route(String path, Handler h) {
        if (routes.put(path, h) != null) {
            throw new IllegalStateException(path + " is routed twice");
        }
    }

    // ---- replies -------------------------------------------------------------------------------

    public static Reply ok(Object data) {
        return new Reply(200, "success", data);
    }

    public static Reply ok(String message, Object data) {
        return new Reply(200, message, data);
    }

    public static Reply fail(int code, String message) {
        return new Reply(code, message, null);
    }

    /** A reply whose body goes out as it is, not as JSON (e.g. a proxy's error page). */
    public static Reply raw(int code, String body) {
        return new Reply(code, body, RAW);
    }

    /** The reply to a request whose access_token names no user. */
    public static Reply needLogin() {
        return fail(401, "please sign in first");
    }

    // ---- users, tokens, codes ------------------------------------------------------------------

    public synchronized User addUser(String phone, String email, String password) {
        User u = new User();
        u.id = String.valueOf(nextUserId++);
        u.phone = phone == null ? "" : phone;
        u.email = email == null ? "" : email;
        u.password = password;
        u.nickname = "user" + u.id;
        u.head = url() + "/static/head.png";
        u.info.addProperty("verified_status", 0);
        u.info.addProperty("verified_status_msg", "not verified");
        u.info.addProperty("otc_merchant", "0");
        u.info.addProperty("otc_merchant_msg", "not applied");
        users.add(u);
        return u;
    }

    /** The user with that phone number or e-mail address, or null. */
    public synchronized User user(String phoneOrEmail) {
        if (phoneOrEmail == null || phoneOrEmail.isEmpty()) {
            return null;
        }
        for (User u : users) {
            if (phoneOrEmail.equals(u.phone) || phoneOrEmail.equals(u.email)) {
                return u;
            }
        }
        return null;
    }

    public synchronized User userByToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (User u : users) {
            if (u.tokens.contains(token)) {
                return u;
            }
        }
        return null;
    }

    /** Whether the token's session was ended by a later sign-in of its user. */
    public synchronized boolean endedSession(String token) {
        for (User u : users) {
            if (u.ended.contains(token)) {
                return true;
            }
        }
        return false;
    }

    /** Signs the user in: a new token, which the user keeps with the older ones. */
    public synchronized String signIn(User u) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        u.tokens.add(token);
        return token;
    }

    /** Sets the user's free balance of a coin (test seeding). */
    public synchronized void setBalance(User u, String coin, String available) {
        u.balance(coin).available = new BigDecimal(available);
    }

    /** Makes up a 6-digit code for a phone number or e-mail address and keeps it. */
    public synchronized String newCode(String phoneOrEmail) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phoneOrEmail, code);
        return code;
    }

    /** The code last made for that phone number or e-mail address, or null. */
    public synchronized String lastCode(String phoneOrEmail) {
        return codes.get(phoneOrEmail);
    }

    /** True when code is the one last made for phoneOrEmail; a code serves once. */
    public synchronized boolean useCode(String phoneOrEmail, String code) {
        if (code == null || code.isEmpty() || !code.equals(codes.get(phoneOrEmail))) {
            return false;
        }
        codes.remove(phoneOrEmail);
        return true;
    }

    /** Keeps an uploaded file and serves it back (GET) at the returned absolute URL. */
    public synchronized String keepFile(Upload file) {
        String path = "/files/" + (stored.size() + 1) + "-" + file.filename.replaceAll("[^A-Za-z0-9._-]", "_");
        stored.put(path, file.bytes);
        return url() + path;
    }

    // ---- received requests ---------------------------------------------------------------------

    /** Every HTTP request received, in order. */
    public synchronized List<Request> requests() {
        return new ArrayList<>(received);
    }

    /** The HTTP requests received on one path. */
    public synchronized List<Request> requests(String path) {
        List<Request> list = new ArrayList<>();
        for (Request r : received) {
            if (r.path.equals(path)) {
                list.add(r);
            }
        }
        return list;
    }

    /** The last request received on a path, or null. */
    public synchronized Request lastRequest(String path) {
        List<Request> list = requests(path);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    // ---- JSON helpers --------------------------------------------------------------------------

    /** A JSON object from key, value pairs (values: String, Number, Boolean, JsonElement, null, others via Gson). */
    public static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], json(kv[i + 1]));
        }
        return o;
    }

    public static JsonArray arr(Object... items) {
        JsonArray a = new JsonArray();
        for (Object item : items) {
            a.add(json(item));
        }
        return a;
    }

    public static JsonElement json(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        }
        if (v instanceof JsonElement) {
            return (JsonElement) v;
        }
        if (v instanceof BigDecimal) {
            return GSON.toJsonTree(num((BigDecimal) v));
        }
        return GSON.toJsonTree(v);
    }

    /** A plain number string without trailing zeros ("0", "12.5"). */
    public static String num(BigDecimal d) {
        if (d.signum() == 0) {
            return "0";
        }
        return d.stripTrailingZeros().toPlainString();
    }

    public static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    public static JsonArray array(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || !e.isJsonArray() ? new JsonArray() : e.getAsJsonArray();
    }

    private JsonObject loadData() throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream("standin-data.json")) {
            String text = new String(readAll(in), StandardCharsets.UTF_8).replace("{base}", url());
            return JsonParser.parseString(text).getAsJsonObject();
        }
    }

    // ---- HTTP ----------------------------------------------------------------------------------

    private void exchange(HttpExchange ex) throws IOException {
        byte[] file;
        synchronized (this) {
            file = stored.get(ex.getRequestURI().getPath());
        }
        if (file != null) {
            ex.sendResponseHeaders(200, file.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(file);
            }
            return;
        }
        Reply reply;
        try {
            String path = ex.getRequestURI().getPath().trim().replaceAll("/+", "/");
            Map<String, String> params = new LinkedHashMap<>();
            Map<String, Upload> files = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase().startsWith("multipart/")) {
                parseMultipart(body, type, params, files);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            synchronized (this) {
                Request r = new Request(path, params, files);
                received.add(r);
                Handler h = routes.get(path);
                Reply o = once.remove(path);
                reply = o != null ? o : h == null ? fail(404, "no such endpoint: " + path) : h.handle(r);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = fail(500, "stand-in error: " + e);
        }
        byte[] out = (reply.data == RAW ? reply.message : GSON.toJson(obj("code", reply.code, "message", reply.message, "data", reply.data)))
                .getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(reply.code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    /** multipart/form-data: fields go to params (UTF-8), parts with a filename to files. */
    private static void parseMultipart(byte[] body, String type, Map<String, String> params, Map<String, Upload> files) {
        String boundary = null;
        for (String p : type.split(";")) {
            p = p.trim();
            if (p.startsWith("boundary=")) {
                boundary = p.substring(9).replace("\"", "");
            }
        }
        if (boundary == null) {
            return;
        }
        // ISO-8859-1 maps bytes to chars one to one, so indexes are byte offsets.
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String delim = "--" + boundary;
        int pos = all.indexOf(delim);
        while (pos >= 0) {
            int start = pos + delim.length();
            if (all.startsWith("--", start)) {
                break;
            }
            int next = all.indexOf(delim, start);
            if (next < 0) {
                break;
            }
            String part = all.substring(start, next);
            part = part.startsWith("\r\n") ? part.substring(2) : part;
            part = part.endsWith("\r\n") ? part.substring(0, part.length() - 2) : part;
            int split = part.indexOf("\r\n\r\n");
            String head = split < 0 ? part : part.substring(0, split);
            String content = split < 0 ? "" : part.substring(split + 4);
            String name = headerValue(head, "name");
            String filename = headerValue(head, "filename");
            String ctype = "";
            for (String line : head.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-type:")) {
                    ctype = line.substring(13).trim();
                }
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (name != null) {
                if (filename != null) {
                    files.put(name, new Upload(filename, ctype, bytes));
                } else {
                    params.put(name, new String(bytes, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String headerValue(String head, String key) {
        String marker = " " + key + "=\"";
        int i = head.indexOf(marker);
        if (i < 0) {
            marker = ";" + key + "=\"";
            i = head.indexOf(marker);
        }
        if (i < 0) {
            return null;
        }
        int from = i + marker.length();
        int to = head.indexOf('"', from);
        return to < 0 ? null : new String(head.substring(from, to).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
