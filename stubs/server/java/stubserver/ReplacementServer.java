// Part of the replacement server for the app's backend and the classroom servers, which can't be had (see ReplacementServer).
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

/**
 * Replacement for the app's backend, which can't be had: one JDK HTTP server on 127.0.0.1 with in-memory state.
 * The app names fixed addresses (203.0.113.1 and .10, ports 80 and 8585); {@link #start()} sets the JVM's
 * standard proxy setting (http.proxyHost/http.proxyPort) to this server, so those calls arrive here with
 * absolute request URIs and are routed by port and path:
 * port 80 "/app/..." → {@link AppApi}; port 8585 → the files that "/app/fileUpload" stored; "/seed/..." on any
 * address → the placeholder pictures that the seed data names.
 * Direct calls (the classroom base URLs, which start() points here) go to {@link ClassroomApi}.
 * Seed data for what only other users create: seed.json (app) and classroom.json, beside this code.
 */
public final class ReplacementServer {
    private static ReplacementServer running;

    private final HttpServer http;
    private final Map<String, byte[]> stored = new ConcurrentHashMap<>();
    /** "METHOD path" of every request, in order: what the app sent. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /** Paths that answer HTTP 500 while listed, as a failing backend would (tests add and remove them). */
    public final Set<String> failing = ConcurrentHashMap.newKeySet();
    public final AppApi app;
    public final ClassroomApi classroom;

    private ReplacementServer() throws IOException {
        classroom = new ClassroomApi(this, seed("/classroom.json"));
        app = new AppApi(this, seed("/seed.json"));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "replacement-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    /**
     * Starts the server once per JVM (once per Robolectric sandbox, whose class loader has its own copy of this
     * class) and points the app's fixed addresses and the classroom URLs at it.
     */
    public static synchronized ReplacementServer start() throws IOException {
        if (running == null) {
            running = new ReplacementServer();
        }
        // the proxy setting is JVM-wide: each start points it back at this sandbox's server
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(running.port()));
        running.pointClassroomHere();
        return running;
    }

    /** The classroom module's base URLs are static fields of its own classes; they are set on each start. */
    public void pointClassroomHere() {
        com.tencent.ticsaas.core.Business.SAAS_SERVER_URL = url() + "/saas";
        com.tencent.ticsaas.core.Business.SAAS_DEMO_SERVER_URL = url() + "/saas";
        com.tencent.ticsaas.core.Business.COURSE_WARE_COMPONENT_URL = url() + "/courseware/";
        com.tencent.ticsaas.core.Business.LIVE_PLAYER_URL = url() + "/live/";
        com.tencent.ticsaas.core.hearbeat.HeartbeatConstants.baseUrl = url() + "/heartbeat";
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    /** Keeps an uploaded file; returns the relative path under which port 8585 serves it. */
    public String store(String fileName, byte[] data) {
        String ext = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : "";
        String path = "upload/" + System.nanoTime() + ext;
        stored.put(path, data);
        return path;
    }

    private static JsonObject seed(String name) throws IOException {
        try (InputStream in = ReplacementServer.class.getResourceAsStream(name)) {
            if (in == null) throw new IOException("seed data missing: " + name);
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** A placeholder picture that the seed data names ("/seed/teacher1.png"), shipped beside it; null when absent. */
    private static byte[] seedFile(String path) throws IOException {
        try (InputStream in = ReplacementServer.class.getResourceAsStream(path)) {
            return in == null ? null : readAll(in);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Request req = parse(ex);
            requests.add(req.method + " " + req.path);
            if (failing.contains(req.path)) {
                reply = new Reply(500, "text/plain", new byte[0]);
            } else if (req.path.startsWith("/seed/")) {
                byte[] data = seedFile(req.path);
                reply = data == null ? Reply.notFound() : new Reply(200, "image/png", data);
            } else if (req.host != null && req.port == 8585) {
                byte[] data = stored.get(req.path.substring(1));
                reply = data == null ? Reply.notFound() : new Reply(200, "application/octet-stream", data);
            } else if (req.host != null && req.path.startsWith("/app/")) {
                reply = app.handle(req);
            } else if (req.host == null) {
                reply = classroom.handle(req);
            } else {
                reply = Reply.notFound();
            }
            if (reply == null) reply = Reply.notFound();
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        System.out.println("[replacement server] " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + reply.status);
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static Request parse(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        byte[] body = readAll(ex.getRequestBody());
        String host = uri.getHost();
        int port = uri.getPort() == -1 ? 80 : uri.getPort();
        Request req = new Request(ex.getRequestMethod(), host, port, uri.getRawPath() == null ? "/" : decode(uri.getRawPath()),
                decodeForm(uri.getRawQuery()), body);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            req.form.putAll(decodeForm(new String(body, StandardCharsets.UTF_8)));
        } else if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(req, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        }
        return req;
    }

    static Map<String, String> decodeForm(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) map.put(decode(pair), "");
            else map.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
        }
        return map;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException | IllegalArgumentException e) {
            return s;
        }
    }

    private static void parseMultipart(Request req, String boundary) {
        byte[] body = req.body;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        int index = 0;
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 2 <= body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, headerEnd);
            if (headerEnd < 0 || next < 0) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            String name = attr(headers, "name");
            String fileName = attr(headers, "filename");
            if (fileName != null) {
                String key = name + "/" + index++;
                req.files.put(key, content);
                req.fileNames.put(key, fileName);
            } else if (name != null) {
                req.form.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String headers, String key) {
        int i = headers.indexOf(" " + key + "=\"");
        if (i < 0) i = headers.indexOf(";" + key + "=\"");
        if (i < 0) return null;
        int s = i + key.length() + 3;
        return headers.substring(s, headers.indexOf('"', s));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
