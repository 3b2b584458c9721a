/*
 * Stand-in for the app's ad-config and policy server (the real one can't be had); serves only the
 * endpoints the app calls, computing each answer from the request and its files.
 *
 * Endpoints, relative to baseUrl() = "http://127.0.0.1:<port>/m/":
 *   POST api/queryAdIdByPackage  form: packageName          -> answer built from the config file entry
 *   POST api/getPolicyInfo       form: umengid, [channelId] -> points at a page in the pages folder
 *   GET  page/<name>                                        -> that file from the pages folder
 *   POST api/uploadIdPhoto       multipart: image (a file)  -> data: the image as a Base64 PNG, pixels close to
 *                                                              its top-left corner colour made transparent
 * The config file is a JSON object mapping package name -> answer fields; it is re-read on every request.
 * Only 127.0.0.1 is bound.
 */
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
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
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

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
                } else if ("api/uploadIdPhoto".equals(path) && "POST".equals(method)) {
                    sendJson(ex, 200, uploadIdPhoto(ex));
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

    /** Cuts the uploaded photo out by a plain rule: every pixel near the corner colour becomes transparent. */
    private static JsonObject uploadIdPhoto(HttpExchange ex) throws IOException {
        byte[] upload = readPart(ex, "image");
        BufferedImage in = upload == null ? null : ImageIO.read(new ByteArrayInputStream(upload));
        if (in == null) {
            return status(400, upload == null ? "没有上传图片" : "图片无法识别");
        }
        BufferedImage out = new BufferedImage(in.getWidth(), in.getHeight(), BufferedImage.TYPE_INT_ARGB);
        int corner = in.getRGB(0, 0);
        for (int y = 0; y < in.getHeight(); y++) {
            for (int x = 0; x < in.getWidth(); x++) {
                int rgb = in.getRGB(x, y);
                int distance = Math.abs(((rgb >> 16) & 0xff) - ((corner >> 16) & 0xff))
                        + Math.abs(((rgb >> 8) & 0xff) - ((corner >> 8) & 0xff))
                        + Math.abs((rgb & 0xff) - (corner & 0xff));
                out.setRGB(x, y, distance <= 60 ? 0 : rgb | 0xff000000);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(out, "png", png);
        JsonObject answer = status(200, "ok");
        answer.addProperty("data", Base64.getEncoder().encodeToString(png.toByteArray()));
        return answer;
    }

    /** The content of the multipart/form-data part with the given name, or null. */
    private static byte[] readPart(HttpExchange ex, String name) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        int boundaryAt = type == null ? -1 : type.indexOf("boundary=");
        if (boundaryAt < 0) return null;
        byte[] delimiter = ("--" + type.substring(boundaryAt + "boundary=".length()).replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int head = at + delimiter.length;
            int content = indexOf(body, headEnd, head);
            int next = content < 0 ? -1 : indexOf(body, delimiter, content);
            if (next < 0) return null;
            String headers = new String(body, head, content - head, StandardCharsets.UTF_8);
            if (headers.contains("name=\"" + name + "\"")) {
                return Arrays.copyOfRange(body, content + headEnd.length, next - 2); // less the CRLF before the delimiter
            }
            at = next;
        }
        return null;
    }

    /** Where needle first occurs in hay at or after from; -1 if nowhere. */
    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i + needle.length <= hay.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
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
