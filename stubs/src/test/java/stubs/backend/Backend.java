/*
 * Stand-in for the app's backend servers (trainer.example, training-app.example,
 * app-backend.example, backend.example) and for the usage-report site (analytics.site.example),
 * which cannot be reached from here. A small JDK HTTP(S) server on port 443 (TLS, with the
 * certificate whose public half is the app's asset my-goal.cer) and port 80, serving every request
 * the app makes from the data files in stubs/backend/data, with per-user state (tokens, purchases,
 * favourites, newsletter consent) kept while it runs. stubs/hosts points the host names at it.
 * Run alone: java -cp ... stubs.backend.Backend
 */
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Backend {

    /** The prefix of the Google tokens of this host's sign-in stand-in, followed by the account. */
    public static final String GOOGLE_TOKEN_PREFIX = "google-id-token.";

    private static final long TOKEN_LIFETIME_MS = 60 * 60 * 1000;

    private static Backend sRunning;

    private final File mHome;
    private volatile File mDir;
    private final Gson mGson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
    private final Map<String, String> mTokenUsers = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Date>> mPurchases = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> mFavorites = new ConcurrentHashMap<>();
    private final Map<String, String> mConsents = new ConcurrentHashMap<>();
    private final List<String> mRequests = new CopyOnWriteArrayList<>();
    private final List<String> mReports = new CopyOnWriteArrayList<>();
    private volatile boolean mDown;
    private HttpsServer mHttps;
    private HttpServer mHttp;

    public Backend(File dir) {
        mHome = dir;
        mDir = dir;
    }

    public static void main(String[] args) throws Exception {
        ensureStarted();
    }

    /** Starts the stand-in once in this process, from stubs/backend (or -Dbackend.dir). */
    public static synchronized Backend ensureStarted() throws Exception {
        if (sRunning == null) {
            final Backend backend = new Backend(new File(System.getProperty("backend.dir", "stubs/backend")));
            backend.start();
            sRunning = backend;
        }
        return sRunning;
    }

    public static Backend get() {
        return sRunning;
    }

    public void start() throws Exception {
        final KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(mHome, "server.p12"))) {
            store.load(in, "changeit".toCharArray());
        }
        final KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, "changeit".toCharArray());
        final SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);

        mHttps = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        mHttps.setHttpsConfigurator(new HttpsConfigurator(tls));
        mHttps.createContext("/", this::handle);
        mHttps.setExecutor(Executors.newCachedThreadPool());
        mHttps.start();
        mHttp = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        mHttp.createContext("/", this::handle);
        mHttp.setExecutor(Executors.newCachedThreadPool());
        mHttp.start();
        log("listening on 127.0.0.1:443 (https) and :80 (http), data in " + mDir.getPath());
    }

    /** Serves the data files of another folder (data/, media/) from now on; reset() returns. */
    public void setDir(File dir) {
        mDir = dir;
    }

    /** While down, every request is refused with 503, as an unreachable server would fail. */
    public void setDown(boolean down) {
        mDown = down;
    }

    /** The requests served so far, as "METHOD host/path?query". */
    public List<String> requests() {
        return mRequests;
    }

    /** The usage reports received so far (their query strings). */
    public List<String> reports() {
        return mReports;
    }

    /** The purchases recorded for a user: training id to date. */
    public Map<String, Date> purchases(String user) {
        return mPurchases.getOrDefault(user, Map.of());
    }

    public String consent(String user) {
        return mConsents.get(user);
    }

    /** Forgets all per-user state. */
    public void reset() {
        mTokenUsers.clear();
        mPurchases.clear();
        mFavorites.clear();
        mConsents.clear();
        mRequests.clear();
        mReports.clear();
        mDown = false;
        mDir = mHome;
    }

    private static void log(String line) {
        System.out.println("[backend] " + line);
    }

    // ---------------------------------------------------------------------------------------

    private void handle(HttpExchange exchange) throws IOException {
        final String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
        final String path = exchange.getRequestURI().getPath();
        final String query = exchange.getRequestURI().getRawQuery();
        final String method = exchange.getRequestMethod();
        final String line = method + " " + host + path + (query == null ? "" : "?" + query);
        mRequests.add(line);
        try {
            if (mDown) {
                send(exchange, 503, "{}");
                return;
            }
            final Response response = route(exchange, host, method, path, params(query));
            log((line.length() > 120 ? line.substring(0, 120) + "..." : line) + " -> " + response.status);
            if (response.file != null) {
                exchange.getResponseHeaders().add("Content-Type", response.type);
                exchange.sendResponseHeaders(200, response.file.length());
                try (OutputStream out = exchange.getResponseBody()) {
                    Files.copy(response.file.toPath(), out);
                }
            } else {
                send(exchange, response.status, response.body);
            }
        } catch (Exception e) {
            log(line + " -> 500 " + e);
            send(exchange, 500, "{}");
        }
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        final byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> params(String query) {
        final Map<String, String> params = new LinkedHashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                final int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return params;
    }

    private static final class Response {
        final int status;
        final String body;
        final File file;
        final String type;

        Response(int status, String body) {
            this(status, body, null, null);
        }

        Response(int status, String body, File file, String type) {
            this.status = status;
            this.body = body;
            this.file = file;
            this.type = type;
        }
    }

    private Response json(Object o) {
        return new Response(200, o instanceof JsonElement ? o.toString() : mGson.toJson(o));
    }

    private static Response status(int status) {
        return new Response(status, "{}");
    }

    private JsonObject data(String name) throws IOException {
        return JsonParser.parseString(Files.readString(new File(mDir, "data/" + name).toPath())).getAsJsonObject();
    }

    private Response route(HttpExchange exchange, String host, String method, String path,
                           Map<String, String> params) throws IOException {
        final String[] p = path.replaceAll("^/+|/+$", "").split("/");
        if (path.startsWith("/media/")) {
            return media(p[p.length - 1]);
        }
        // Usage reports are taken over HTTPS only.
        if (path.equals("/piwik.php") && exchange instanceof HttpsExchange) {
            mReports.add(exchange.getRequestURI().getRawQuery());
            log("usage report: " + params.get("action_name"));
            return status(200);
        }
        if (path.equals("/test/homescreen.json")) {
            return json(categories(null, false));
        }
        if (!"rest".equals(p[0]) || p.length < 2) {
            return status(404);
        }
        final String user = user(exchange);
        switch (p[1]) {
            case "auth":
                return signIn(exchange);
            case "version":
                final JsonObject version = new JsonObject();
                version.addProperty("version", data("catalog.json").get("version").getAsString());
                return json(version);
            case "app":
                return app(p, params);
            case "partner":
                return json(data("partner.json"));
            case "newsletter":
                if (p.length > 2 && p[2].equals("delete")) {
                    // The app names the user by the account name here, without a token.
                    mConsents.put(params.get("email"), "declined");
                    return success("ok");
                }
                break;
            default:
                break;
        }
        // Everything below belongs to a signed-in user.
        if (user == null) {
            return status(401);
        }
        switch (p[1]) {
            case "categories":
                if (p.length > 2) {
                    for (JsonElement c : categories(user, true).getAsJsonArray("result")) {
                        if (c.getAsJsonObject().get("id").getAsString().equals(p[2])) {
                            return json(c);
                        }
                    }
                    return status(404);
                }
                return json(categories(user, true));
            case "trainings-free":
                if (p.length > 2) {
                    final JsonObject training = training(user, p[2]);
                    return training == null ? status(404) : json(training);
                }
                final JsonArray mine = new JsonArray();
                for (String id : purchases(user).keySet()) {
                    mine.add(training(user, id));
                }
                return json(result(mine));
            case "tags":
                final JsonArray tagged = new JsonArray();
                final JsonElement ids = data("catalog.json").getAsJsonObject("tags").get(p[2]);
                if (ids != null) {
                    for (JsonElement id : ids.getAsJsonArray()) {
                        tagged.add(training(user, id.getAsString()));
                    }
                }
                return json(result(tagged));
            case "user":
                final JsonObject code = new JsonObject();
                code.addProperty("id", data("catalog.json").get("code").getAsString());
                return json(code);
            case "newsletter":
                if (method.equals("POST")) {
                    final JsonObject consent = body(exchange);
                    mConsents.put(user, "country:" + consent.get("country").getAsString());
                    return success("ok");
                }
                return success(mConsents.get(user));
            case "favorite":
                final Set<String> favorites = mFavorites.computeIfAbsent(user, u -> new LinkedHashSet<>());
                if (method.equals("POST") && p.length > 2) {
                    favorites.add(p[2]);
                    return success("ok");
                }
                return json(result(mGson.toJsonTree(new ArrayList<>(favorites)).getAsJsonArray()));
            case "purchases":
                if (p.length > 2) {
                    record(user, p[2], new Date());
                    return success("ok");
                }
                break;
            case "purchases-google":
                // The store's purchase data names the training and the time it was bought.
                final JsonObject purchase = JsonParser.parseString(body(exchange).get("payload").getAsString()).getAsJsonObject();
                record(user, purchase.get("productId").getAsString(), new Date(purchase.get("purchaseTime").getAsLong()));
                return success("ok");
            default:
                break;
        }
        return status(404);
    }

    private void record(String user, String trainingId, Date date) {
        mPurchases.computeIfAbsent(user, u -> new ConcurrentHashMap<>()).put(trainingId, date);
        log("purchase recorded: " + user + " " + trainingId);
    }

    private Response success(String result) {
        final JsonObject success = new JsonObject();
        success.addProperty("result", result);
        return json(success);
    }

    private static JsonObject result(JsonArray list) {
        final JsonObject result = new JsonObject();
        result.add("result", list);
        return result;
    }

    private static JsonObject body(HttpExchange exchange) throws IOException {
        return JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
                .getAsJsonObject();
    }

    /** The user of the request's app token, or null without a known, unexpired one. */
    private String user(HttpExchange exchange) {
        final String token = exchange.getRequestHeaders().getFirst("X-Authorization");
        if (token == null) {
            return null;
        }
        final String[] entry = String.valueOf(mTokenUsers.get(token)).split(" ", 2);
        return entry.length == 2 && Long.parseLong(entry[0]) > System.currentTimeMillis() ? entry[1] : null;
    }

    /** Exchanges a Google token for an app token that expires in an hour. */
    private Response signIn(HttpExchange exchange) throws IOException {
        final String google = body(exchange).get("token").getAsString();
        if (!google.startsWith(GOOGLE_TOKEN_PREFIX)) {
            return status(403);
        }
        final String user = google.substring(GOOGLE_TOKEN_PREFIX.length());
        final long expiry = System.currentTimeMillis() + TOKEN_LIFETIME_MS;
        final String token = UUID.randomUUID().toString();
        mTokenUsers.put(token, expiry + " " + user);
        log("signed in: " + user);
        final JsonObject answer = new JsonObject();
        answer.addProperty("token", token);
        answer.addProperty("expiry_date", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(new Date(expiry)));
        return json(answer);
    }

    private Response app(String[] p, Map<String, String> params) throws IOException {
        final JsonObject app = data("app.json");
        if (p.length > 2 && p[2].equals("info")) {
            final JsonObject info = new JsonObject();
            info.add("minVersionCode", app.get("minVersionCode"));
            return json(info);
        }
        if (p.length > 2 && p[2].equals("message")) {
            // The newest message after the one the app saw last, or id -1 for none.
            final int last = Integer.parseInt(params.getOrDefault("last", "-1"));
            JsonObject newest = null;
            for (JsonElement m : app.getAsJsonArray("messages")) {
                final int id = m.getAsJsonObject().get("id").getAsInt();
                if (id > last && (newest == null || id > newest.get("id").getAsInt())) {
                    newest = m.getAsJsonObject();
                }
            }
            if (newest == null) {
                newest = new JsonObject();
                newest.addProperty("id", -1);
            }
            return json(newest);
        }
        return status(404);
    }

    /** The training with the user's purchase date, if any. */
    private JsonObject training(String user, String id) throws IOException {
        for (JsonElement t : data("catalog.json").getAsJsonArray("trainings")) {
            final JsonObject training = t.getAsJsonObject();
            if (training.get("id").getAsString().equals(id)) {
                final Date purchased = user == null ? null : purchases(user).get(id);
                if (purchased != null) {
                    training.add("purchased_at", mGson.toJsonTree(purchased));
                }
                return training;
            }
        }
        return null;
    }

    /** The categories with the catalog's version, and with their trainings or without. */
    private JsonObject categories(String user, boolean withTrainings) throws IOException {
        final JsonObject catalog = data("catalog.json");
        final JsonArray list = new JsonArray();
        for (JsonElement c : catalog.getAsJsonArray("categories")) {
            final JsonObject category = c.getAsJsonObject().deepCopy();
            category.add("version", catalog.get("version"));
            final JsonArray trainings = new JsonArray();
            for (JsonElement id : category.getAsJsonArray("trainings")) {
                trainings.add(training(user, id.getAsString()));
            }
            if (withTrainings) {
                category.add("trainings", trainings);
            } else {
                category.remove("trainings");
            }
            list.add(category);
        }
        final JsonObject categories = result(list);
        categories.add("version", catalog.get("version"));
        return categories;
    }

    /** A media file of the data, or the placeholder of its kind. */
    private Response media(String name) {
        File file = new File(mDir, "media/" + name);
        final String ext = name.substring(name.lastIndexOf('.') + 1);
        if (!file.isFile()) {
            file = new File(mDir, "media/placeholder." + ext);
        }
        if (!file.isFile() || name.contains("..")) {
            return status(404);
        }
        return new Response(200, null, file, ext.equals("mp4") ? "video/mp4" : "image/" + ext);
    }
}
