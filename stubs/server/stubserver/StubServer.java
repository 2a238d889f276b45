/*
 * A stand-in for the app's PHP server, for local runs and tests. It answers the actions the app
 * posts (login.php, restaurant_fetch.php, ...) with form fields in and JSON out, doing the work on
 * data held in memory, loaded from a seed file at start (see stubs/seed.json); nothing is written
 * back, so a restart returns to the seed. Only the JDK is used. The action is the last segment of
 * the request path, so any base works, e.g. http://127.0.0.1:8080/coffee/app_files/login.php.
 * GET /logo/<shop id>.png serves a small generated logo for each shop.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.*;
import java.nio.ByteBuffer;
import java.nio.file.*;
import java.security.SecureRandom;
import java.util.*;
import java.util.stream.Collectors;
import java.util.zip.*;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Routes every request through handle: a GET for a logo checks the id against the shops table and
 * returns a generated single-colour PNG, while any other request merges query and body form fields
 * (body values win on a repeated name) and passes them to dispatch. Dispatch, the logo check and
 * deviceToken share the instance lock, so actions run one at a time over the four row lists and
 * the token map. Replies are maps built by obj and written by the nested Json class; a blank
 * required field gives a failure reply, an unknown action a 404 and any other runtime exception a
 * 500.
 */
public final class StubServer {
    private static final String JSON_TYPE = "application/json; charset=utf-8";
    private static final String ALNUM = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final int[] LOGO_COLOURS = {0x6F4E37, 0xC8A165, 0x3B7A57, 0xB5651D, 0x8B1A1A, 0x4682B4};

    private final HttpServer http;
    private final List<Map<String, Object>> users, shops, reviews, orders;
    private final Map<String, String> tokens = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    /** A required form field was absent or blank; dispatch turns it into a failure reply. */
    private static final class Missing extends RuntimeException {
        private static final long serialVersionUID = 1L;
        Missing(String field) { super(field, null, false, false); }
    }

    private record Near(Map<String, Object> shop, double km) {}

    private StubServer(HttpServer http, Map<String, Object> seed) {
        this.http = http;
        users = table(seed, "users"); shops = table(seed, "shops");
        reviews = table(seed, "reviews"); orders = table(seed, "orders");
        // A shop keeps menu, milk and user as lists (the seed may give them as lists or JSON text);
        // an order keeps "order" as JSON text, the way the app sends and reads it.
        for (Map<String, Object> shop : shops) {
            for (String key : List.of("menu", "milk", "user")) {
                Object v = shop.get(key);
                if (v instanceof String text) v = text.isBlank() ? null : Json.parse(text);
                shop.put(key, v == null ? new ArrayList<>() : new ArrayList<>((List<?>) v));
            }
        }
        for (Map<String, Object> order : orders) {
            Object o = order.get("order");
            if (!(o instanceof String)) order.put("order", Json.write(o == null ? List.of() : o));
        }
    }

    /** Binds 127.0.0.1:port (0 = any free port), loads the seed and starts serving. */
    public static StubServer start(int port, Path seedFile) throws IOException {
        @SuppressWarnings("unchecked")
        Map<String, Object> seed = (Map<String, Object>) Json.parse(Files.readString(seedFile, UTF_8));
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        StubServer server = new StubServer(http, seed);
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    public int port() { return http.getAddress().getPort(); }
    public void stop() { http.stop(0); }

    /** The device token last registered for this user's unique_id, or null. */
    public synchronized String deviceToken(String uniqueId) { return tokens.get(uniqueId); }

    /** Args: [port (default 8080)] [seed file (default stubs/seed.json)]. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer server = start(port, Path.of(args.length > 1 ? args[1] : "stubs/seed.json"));
        System.out.println("Stub server on http://127.0.0.1:" + server.port() + "/coffee/app_files/");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/logo/") && path.endsWith(".png")) {
                String id = path.substring("/logo/".length(), path.length() - ".png".length());
                boolean known;
                synchronized (this) { known = find(shops, "id", id) != null; }
                if (known) send(ex, 200, "image/png", png(LOGO_COLOURS[Math.floorMod(id.hashCode(), LOGO_COLOURS.length)]));
                else send(ex, 404, JSON_TYPE, Json.write(fail("no such logo")).getBytes(UTF_8));
                return;
            }
            String action = path.substring(path.lastIndexOf('/') + 1);
            Map<String, String> form = parseForm(ex.getRequestURI().getRawQuery());
            form.putAll(parseForm(new String(ex.getRequestBody().readAllBytes(), UTF_8)));
            String host = ex.getRequestHeaders().getFirst("Host");
            if (host == null || host.isBlank()) host = "127.0.0.1:" + port();
            int code = 200;
            Object body;
            try {
                body = dispatch(action, form, host);
                if (body == null) { code = 404; body = fail("unknown action"); }
            } catch (RuntimeException e) {
                code = 500;
                body = fail("server error: " + e);
            }
            send(ex, code, JSON_TYPE, Json.write(body).getBytes(UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            form.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
        return form;
    }

    /** Runs one action and returns its reply, or null for an unknown action. */
    private synchronized Object dispatch(String action, Map<String, String> f, String host) {
        try {
            return switch (action) {
                case "login.php" -> login(f);
                case "registration.php" -> register(f);
                case "restaurant_fetch.php" -> fetchShops(f, host);
                case "menu_fetch.php" -> fetchMenu(f, host);
                case "fetch_restaurant_review.php" -> fetchReviews(f);
                case "rating_reviewinsert.php" -> insertReview(f);
                case "new_orderinsert.php" -> newOrder(f);
                case "orderinsert.php" -> insertOrder(f);
                case "fetch_client_previous_order.php" -> previousOrders(f);
                case "fetch_order_location.php" -> orderStatus(f);
                case "registerDeviceTokeForIos.php" -> registerToken(f);
                default -> null;
            };
        } catch (Missing m) { // these two actions answer "success" as a string
            boolean text = action.equals("fetch_client_previous_order.php") || action.equals("fetch_order_location.php");
            return obj("success", text ? "0" : 0, "message", "missing " + m.getMessage());
        }
    }

    private Object login(Map<String, String> f) {
        String phn = need(f, "phn"), password = need(f, "password");
        Map<String, Object> user = find(users, "phn", phn);
        if (user == null) return fail("no account with this phone number");
        if (!password.equals(str(user, "password"))) return fail("wrong password");
        return obj("success", 1, "message", List.of(pick(user, "id", "unique_id", "name", "email", "phn", "pic")));
    }

    private Object register(Map<String, String> f) {
        String name = need(f, "name"), password = need(f, "password"), email = need(f, "email"), phone = need(f, "phone");
        if (find(users, "phn", phone) != null) return fail("this phone number is already registered");
        String uniqueId;
        do {
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < 15; i++) b.append(ALNUM.charAt(random.nextInt(ALNUM.length())));
            uniqueId = b.toString();
        } while (find(users, "unique_id", uniqueId) != null);
        users.add(obj("id", nextId(users, "id"), "unique_id", uniqueId, "name", name, "email", email,
                "phn", phone, "password", password, "pic", f.getOrDefault("img", "")));
        return obj("success", 1);
    }

    private Object fetchShops(Map<String, String> f, String host) {
        Double lat = number(need(f, "lat")), lon = number(need(f, "long"));
        if (lat == null || lon == null) return fail("lat and long must be numbers");
        List<Near> near = new ArrayList<>();
        for (Map<String, Object> shop : shops) {
            Double sLat = number(str(shop, "lat")), sLon = number(str(shop, "long"));
            if (sLat != null && sLon != null) near.add(new Near(shop, Math.round(haversineKm(lat, lon, sLat, sLon) * 100) / 100.0));
        }
        near.sort(Comparator.comparingDouble(Near::km));
        List<Object> data = new ArrayList<>(), km = new ArrayList<>();
        for (Near n : near) {
            Map<String, Object> s = n.shop();
            String rating = str(s, "average_rating");
            data.add(obj("id", str(s, "id"), "unique_id", str(s, "unique_id"), "res_name", str(s, "res_name"),
                    "logos", logo(s, host), "address", str(s, "address"), "lat", str(s, "lat"), "long", str(s, "long"),
                    "distance", Double.toString(n.km()), "average_rating", rating.isBlank() ? "0" : rating,
                    "user", Json.write(s.get("user")), "fromm", str(s, "fromm"), "too", str(s, "too"),
                    "menu", Json.write(s.get("menu")), "milk", Json.write(s.get("milk"))));
            km.add(n.km());
        }
        return obj("success", 1, "data", data, "kilometer", km);
    }

    private Object fetchMenu(Map<String, String> f, String host) {
        Map<String, Object> shop = find(shops, "unique_id", need(f, "uid"));
        if (shop == null) return obj("success", 0, "data", "no shop with this id");
        List<Object> data = new ArrayList<>();
        for (Object drink : list(shop.get("menu"))) {
            List<Object> sizes = list(map(drink).get("price"));
            data.add(obj("id", String.valueOf(data.size() + 1), "unique_id", str(shop, "unique_id"),
                    "name", str(map(drink), "type"), "images", logo(shop, host),
                    "items_cost", sizes.isEmpty() ? "" : str(map(sizes.get(0)), "amount"),
                    "items_descriptions", sizes.stream().map(s -> str(map(s), "coffee")).collect(Collectors.joining(", "))));
        }
        return obj("success", 1, "data", data);
    }

    private Object fetchReviews(Map<String, String> f) {
        String shopId = need(f, "restaurant_id");
        List<Object> found = reviews.stream().filter(r -> shopId.equals(str(r, "restaurant_id")))
                .map(r -> pick(r, "sender_name", "rating", "review", "datte", "restaurant_id", "sendruid"))
                .collect(Collectors.toList());
        return found.isEmpty() ? obj("success", 0, "data", "no reviews yet") : obj("success", 1, "review_rating", found);
    }

    private Object insertReview(Map<String, String> f) {
        String shopId = need(f, "restaurant_id"), sender = need(f, "senderuid"), rating = need(f, "rating");
        Map<String, Object> shop = find(shops, "unique_id", shopId);
        if (shop == null) return obj("success", 0, "data", "no shop with this id");
        if (number(rating) == null) return obj("success", 0, "data", "rating must be a number");
        reviews.add(obj("sender_name", f.getOrDefault("sender_name", ""), "rating", rating, "review", f.getOrDefault("review", ""),
                "datte", f.getOrDefault("date", ""), "restaurant_id", shopId, "sendruid", sender));
        OptionalDouble mean = reviews.stream().filter(r -> shopId.equals(str(r, "restaurant_id")))
                .map(r -> number(str(r, "rating"))).filter(Objects::nonNull).mapToDouble(Double::doubleValue).average();
        shop.put("average_rating", mean.isPresent() ? String.format(Locale.ROOT, "%.1f", mean.getAsDouble()) : "0");
        return obj("success", 1);
    }

    private Object newOrder(Map<String, String> f) {
        String shopId = need(f, "restaurant_id"), userId = need(f, "user_id"), order = need(f, "order");
        Map<String, Object> shop = find(shops, "unique_id", shopId);
        if (shop == null) return fail("no shop with this id");
        List<Object> items;
        try { items = list(Json.parse(order)); } catch (RuntimeException e) { return fail("order must be a JSON array of items"); }
        String beverage = items.stream().filter(i -> map(i).get("beverage") != null)
                .map(i -> str(map(i), "beverage")).collect(Collectors.joining(","));
        addOrder(shop, userId, f, beverage, order, f.getOrDefault("payment", ""));
        return obj("success", 1);
    }

    private Object insertOrder(Map<String, String> f) {
        String shopId = need(f, "restaurant_id"), userId = need(f, "user_id"), beverage = need(f, "beverage");
        Map<String, Object> shop = find(shops, "unique_id", shopId);
        if (shop == null) return fail("no shop with this id");
        Map<String, Object> item = obj("beverage", beverage, "milk", f.getOrDefault("milk", ""),
                "sugar", intOrText(f.getOrDefault("sugar", "0")), "qty", intOrText(f.getOrDefault("quantity", "1")));
        addOrder(shop, userId, f, beverage, Json.write(List.of(item)), "");
        return obj("success", 1);
    }

    /** Stores a new order with status "1" and marks the user as having ordered at the shop. */
    private void addOrder(Map<String, Object> shop, String userId, Map<String, String> f,
                          String beverage, String order, String payment) {
        orders.add(obj("order_id", nextId(orders, "order_id"), "restaurant_id", str(shop, "unique_id"), "user_id", userId,
                "order_userid", f.getOrDefault("order_userid", ""), "beverage", beverage,
                "order_date", f.getOrDefault("order_date", ""), "order", order, "payment", payment, "status", "1"));
        List<Object> ordered = list(shop.get("user"));
        if (!ordered.contains(userId)) ordered.add(userId);
    }

    private Object previousOrders(Map<String, String> f) {
        String userId = need(f, "user_id"), shopId = f.get("restaurant_id"); // filter by shop only when sent
        List<Object> found = orders.stream()
                .filter(o -> userId.equals(str(o, "user_id")) && (shopId == null || shopId.equals(str(o, "restaurant_id"))))
                .sorted(Comparator.comparingLong((Map<String, Object> o) -> idValue(str(o, "order_id"))).reversed())
                .map(o -> pick(o, "order_id", "beverage", "order_date", "order", "payment")).collect(Collectors.toList());
        return found.isEmpty() ? obj("success", "0") : obj("success", "1", "data", found);
    }

    private Object orderStatus(Map<String, String> f) {
        Map<String, Object> order = find(orders, "order_id", need(f, "order_id"));
        return obj("success", order == null ? "0" : str(order, "status"));
    }

    private Object registerToken(Map<String, String> f) {
        String token = need(f, "device_token"), uniqueId = need(f, "unique_id");
        if (find(users, "unique_id", uniqueId) == null) return fail("no user with this unique_id");
        tokens.put(uniqueId, token);
        return obj("success", 1);
    }

    private static String need(Map<String, String> f, String field) {
        String v = f.get(field);
        if (v == null || v.isBlank()) throw new Missing(field);
        return v;
    }

    private static Map<String, Object> fail(String why) { return obj("success", 0, "message", why); }
    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** Copies the given keys as strings. */
    private static Map<String, Object> pick(Map<String, Object> m, String... keys) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String k : keys) out.put(k, str(m, k));
        return out;
    }

    private static String str(Map<String, Object> m, String key) { return Objects.toString(m.get(key), ""); }
    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object o) { return o instanceof Map ? (Map<String, Object>) o : Map.of(); }
    @SuppressWarnings("unchecked")
    private static List<Object> list(Object o) {
        if (o instanceof List) return (List<Object>) o;
        throw new IllegalArgumentException("not a JSON array");
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> table(Map<String, Object> seed, String name) {
        List<Map<String, Object>> rows = new ArrayList<>();
        if (seed.get(name) instanceof List<?> l) for (Object o : l) rows.add(new LinkedHashMap<>((Map<String, Object>) o));
        return rows;
    }

    private static Map<String, Object> find(List<Map<String, Object>> rows, String key, String value) {
        for (Map<String, Object> r : rows) if (value.equals(str(r, key))) return r;
        return null;
    }
    private static String nextId(List<Map<String, Object>> rows, String key) {
        return String.valueOf(rows.stream().mapToLong(r -> idValue(str(r, key))).max().orElse(0) + 1);
    }
    private static long idValue(String id) { Double d = number(id); return d == null ? 0 : d.longValue(); }
    private static Double number(String s) {
        try { double d = Double.parseDouble(s.trim()); return Double.isFinite(d) ? d : null; }
        catch (NumberFormatException e) { return null; }
    }

    private static Object intOrText(String s) { return s.trim().matches("-?\\d{1,9}") ? (Object) Integer.valueOf(s.trim()) : s; }
    private static String logo(Map<String, Object> shop, String host) {
        return "http://" + host + "/logo/" + str(shop, "id") + ".png";
    }

    private static double haversineKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371.0 * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    /** A 16x16 PNG of one solid RGB colour: signature, IHDR, one zlib IDAT, IEND. */
    private static byte[] png(int rgb) {
        byte[] raw = new byte[16 * 49]; // each row: filter byte 0, then 16 RGB pixels
        for (int p = 0; p < raw.length; p++) {
            int col = p % 49;
            raw[p] = col == 0 ? 0 : (byte) (rgb >> (16 - 8 * ((col - 1) % 3)));
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        byte[] idat = new byte[4096]; // 16x16 of one colour compresses to a few dozen bytes
        idat = Arrays.copyOf(idat, deflater.deflate(idat));
        deflater.end();
        ByteBuffer out = ByteBuffer.allocate(8 + 25 + 12 + idat.length + 12)
                .put(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(16).putInt(16).put(new byte[] {8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", idat);
        chunk(out, "IEND", new byte[0]);
        return out.array();
    }

    private static void chunk(ByteBuffer out, String type, byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(UTF_8));
        crc.update(data);
        out.putInt(data.length).put(type.getBytes(UTF_8)).put(data).putInt((int) crc.getValue());
    }

    /** Minimal JSON: parse gives LinkedHashMap, ArrayList, String, Long, Double, Boolean or null. */
    static final class Json {
        private final String s;
        private int i;

        private Json(String s) { this.s = s; }
        static Object parse(String text) {
            Json j = new Json(text);
            Object v = j.value();
            j.ws();
            if (j.i != text.length()) throw j.error("trailing text");
            return v;
        }

        private Object value() {
            ws();
            if (i >= s.length()) throw error("unexpected end");
            if (eat('{')) {
                Map<String, Object> m = new LinkedHashMap<>();
                ws();
                if (!eat('}')) {
                    do { ws(); String k = string(); ws(); expect(':'); m.put(k, value()); ws(); } while (eat(','));
                    expect('}');
                }
                return m;
            }
            if (eat('[')) {
                List<Object> l = new ArrayList<>();
                ws();
                if (!eat(']')) {
                    do { l.add(value()); ws(); } while (eat(','));
                    expect(']');
                }
                return l;
            }
            if (s.charAt(i) == '"') return string();
            for (Object lit : new Object[] {true, false, null}) {
                String word = String.valueOf(lit);
                if (s.startsWith(word, i)) { i += word.length(); return lit; }
            }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            String num = s.substring(start, i);
            try {
                return num.matches("-?\\d{1,18}") ? (Object) Long.valueOf(num) : Double.valueOf(num);
            } catch (NumberFormatException e) { throw error("bad value"); }
        }

        private String string() {
            expect('"');
            StringBuilder b = new StringBuilder();
            try {
                for (char c = s.charAt(i++); c != '"'; c = s.charAt(i++)) {
                    if (c != '\\') { b.append(c); continue; }
                    char e = s.charAt(i++);
                    int k = "ntrbf".indexOf(e); // anything else (\" \\ \/) stands for itself
                    if (e == 'u') { b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; }
                    else b.append(k >= 0 ? "\n\t\r\b\f".charAt(k) : e);
                }
            } catch (IndexOutOfBoundsException | NumberFormatException e) { throw error("bad string"); }
            return b.toString();
        }

        private void ws() { while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++; }
        private boolean eat(char c) { return i < s.length() && s.charAt(i) == c && ++i > 0; }
        private void expect(char c) { if (!eat(c)) throw error("expected '" + c + "'"); }
        private IllegalArgumentException error(String what) { return new IllegalArgumentException("JSON " + what + " at " + i); }

        static String write(Object v) { StringBuilder b = new StringBuilder(); write(v, b); return b.toString(); }

        private static void write(Object v, StringBuilder b) {
            if (v == null || v instanceof Number || v instanceof Boolean) b.append(v);
            else if (v instanceof Map<?, ?> m) {
                b.append('{');
                m.forEach((k, val) -> {
                    if (b.charAt(b.length() - 1) != '{') b.append(',');
                    quote(String.valueOf(k), b);
                    write(val, b.append(':'));
                });
                b.append('}');
            } else if (v instanceof List<?> l) {
                b.append('[');
                for (int k = 0; k < l.size(); k++) { if (k > 0) b.append(','); write(l.get(k), b); }
                b.append(']');
            } else quote(v.toString(), b);
        }

        private static void quote(String s, StringBuilder b) {
            b.append('"');
            for (char c : s.toCharArray()) {
                int k = "\"\\\n\r\t".indexOf(c);
                if (k >= 0) b.append('\\').append("\"\\nrt".charAt(k));
                else if (c < 0x20 || c == '\u2028' || c == '\u2029') b.append(String.format("\\u%04x", (int) c));
                else b.append(c);
            }
            b.append('"');
        }
    }
}
