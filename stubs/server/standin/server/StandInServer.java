/*
 * Stand-in for the app's ad-config and policy server (the real one can't be had); serves only the
 * endpoints the app calls, computing each answer from the request and its files.
 *
 * Endpoints, relative to baseUrl() = "http://127.0.0.1:<port>/m/":
 *   POST api/queryAdIdByPackage  form: packageName          -> answer built from the config file entry
 *   POST api/getPolicyInfo       form: umengid, [channelId] -> points at a page in the pages folder
 *   GET  page/<name>                                        -> that file from the pages folder
 * The config file is a JSON object mapping package name -> answer fields; it is re-read on every request.
 * Only 127.0.0.1 is bound.
 */
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class StandInServer {
    private static final String PREFIX = "/m/";
    /** umengid the app sends -> page file that answers it. */
    private static final Map<String, String> POLICY_PAGES = Map.of(
            "com.hhhegnn.nsjezgi.zuio", "privacy.html",
            "com.hhhegnn.nsjezgi.zuio.UserRule", "agreement.html");

    private final HttpServer http;
    private final ExecutorService pool;
    private final Path configFile;
    private final Path pagesDir;
    private final Map<String, AtomicInteger> counts = new ConcurrentHashMap<>();

    private StandInServer(HttpServer http, ExecutorService pool, Path configFile, Path pagesDir) {
        this.http = http;
        this.pool = pool;
        this.configFile = configFile;
        this.pagesDir = pagesDir;
    }

    public static StandInServer start(int port, Path configFile, Path pagesDir) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ExecutorService pool = Executors.newCachedThreadPool();
        StandInServer server = new StandInServer(http, pool, configFile, pagesDir);
        http.createContext("/", server::handle);
        http.setExecutor(pool);
        http.start();
        return server;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + PREFIX;
    }

    /** How many requests reached the given path relative to the base URL, e.g. "api/queryAdIdByPackage". */
    public int requestCount(String path) {
        AtomicInteger n = counts.get(path);
        return n == null ? 0 : n.get();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String full = ex.getRequestURI().getPath();
            String path = full.startsWith(PREFIX) ? full.substring(PREFIX.length()) : null;
            if (path != null) counts.computeIfAbsent(path, k -> new AtomicInteger()).incrementAndGet();
            String method = ex.getRequestMethod();
            try {
                if ("api/queryAdIdByPackage".equals(path) && "POST".equals(method)) {
                    sendJson(ex, 200, queryAdIdByPackage(readForm(ex)));
                } else if ("api/getPolicyInfo".equals(path) && "POST".equals(method)) {
                    sendJson(ex, 200, getPolicyInfo(readForm(ex)));
                } else if (path != null && path.startsWith("page/") && "GET".equals(method)) {
                    servePage(ex, path.substring("page/".length()));
                } else {
                    sendJson(ex, 404, status(404, "not found"));
                }
            } catch (RuntimeException e) { // e.g. a malformed config file
                sendJson(ex, 500, status(500, "stand-in server error: " + e));
            }
        }
    }

    private JsonObject queryAdIdByPackage(Map<String, String> form) throws IOException {
        String pkg = form.get("packageName");
        JsonElement entry = pkg == null ? null : readConfig().get(pkg);
        if (entry == null || !entry.isJsonObject()) {
            JsonObject answer = status(404, "unknown package " + (pkg == null ? "(none given)" : pkg));
            answer.addProperty("status", 0);
            answer.addProperty("closeAd", 1);
            return answer;
        }
        JsonObject answer = status(200, "ok");
        answer.addProperty("status", 1);
        for (Map.Entry<String, JsonElement> field : entry.getAsJsonObject().entrySet()) {
            answer.add(field.getKey(), field.getValue()); // config may override code/msg/status too
        }
        return answer;
    }

    private JsonObject getPolicyInfo(Map<String, String> form) {
        String umengid = form.get("umengid");
        String page = umengid == null ? null : POLICY_PAGES.get(umengid);
        if (page == null || !Files.isRegularFile(pagesDir.resolve(page))) {
            JsonObject answer = status(404, "no policy for " + (umengid == null ? "(none given)" : umengid));
            answer.add("obj", new JsonObject());
            return answer;
        }
        JsonObject obj = new JsonObject();
        obj.addProperty("id", 1);
        obj.addProperty("privUid", umengid);
        String channel = form.get("channelId");
        if (channel != null && channel.trim().matches("-?\\d+")) {
            obj.addProperty("channelId", Integer.parseInt(channel.trim()));
        } else {
            obj.addProperty("channelId", "");
        }
        obj.addProperty("pageUrl", "page/" + page);
        JsonObject answer = status(200, "ok");
        answer.add("obj", obj);
        return answer;
    }

    private void servePage(HttpExchange ex, String name) throws IOException {
        Path file = pagesDir.resolve(name.isEmpty() ? "." : name);
        if (name.isEmpty() || name.contains("/") || name.contains("\\") || name.contains("..")
                || !Files.isRegularFile(file)) {
            sendJson(ex, 404, status(404, "not found"));
            return;
        }
        send(ex, 200, "text/html; charset=utf-8", Files.readAllBytes(file));
    }

    private JsonObject readConfig() throws IOException {
        return JsonParser.parseString(Files.readString(configFile, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static JsonObject status(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    /** Parses an application/x-www-form-urlencoded UTF-8 body. */
    private static Map<String, String> readForm(HttpExchange ex) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body;
        try (InputStream in = ex.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    private static void sendJson(HttpExchange ex, int httpStatus, JsonObject body) throws IOException {
        send(ex, httpStatus, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int httpStatus, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(httpStatus, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = 8080;
        Path config = Paths.get("stubs/server/config-ads-off.json");
        Path pages = Paths.get("stubs/server/pages");
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "--port" -> port = Integer.parseInt(args[i + 1]);
                case "--config" -> config = Paths.get(args[i + 1]);
                case "--pages" -> pages = Paths.get(args[i + 1]);
                default -> throw new IllegalArgumentException("unknown option " + args[i]);
            }
        }
        if (args.length % 2 != 0) throw new IllegalArgumentException("option without a value: " + args[args.length - 1]);
        StandInServer server = start(port, config, pages);
        System.out.println(server.baseUrl());
    }
}
