// Stand-in for the app's backend (API server, file server, log server, OSS + CDN and the SignalR
// hub), for tests and local runs. State lives in memory (see Api); nothing is fixed in advance.
// Start in-process: StubServer.start(port) ... stop(); alone: see main().
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Binds an HttpServer to the loopback address with a single catch-all context, and runs each
 * exchange on a daemon thread from a cached pool. handle() routes by the first path segment: the
 * two bucket names go to the object store, "signalr" goes to the long-polling hub, and every other
 * request goes to Api.call, whose reply is sent as JSON with status 200. All routes share the one
 * Api instance. stop() closes the hub connections before it stops the listener and interrupts the
 * pool.
 */
public class StubServer {

    /** Buckets served path-style (/bucket/key): Config.ossImageUploadBuckName, ossVideoUploadBuckName. */
    static final String IMAGE_BUCKET = configuration.Config.ossImageUploadBuckName;
    static final String VIDEO_BUCKET = configuration.Config.ossVideoUploadBuckName;

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stubserver");
        t.setDaemon(true);
        return t;
    });
    public final Api api = new Api();

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
    }

    /** Starts a server on 127.0.0.1:port with empty state. */
    public static StubServer start(int port) {
        try {
            StubServer s = new StubServer(port);
            s.http.start();
            log("listening on http://127.0.0.1:" + port);
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void stop() {
        api.closeAll();
        http.stop(0);
        pool.shutdownNow();
    }

    /** Drops all state (accounts, posts, messages, files, connections). */
    public void reset() {
        api.reset();
    }

    /** The last SMS code generated for a mobile (null if none). */
    public String lastCode(String mobile) {
        return api.lastCode(mobile);
    }

    static void log(String s) {
        System.out.println("[stubserver] " + s);
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String first = path.length() > 1 ? path.substring(1).split("/", 2)[0] : "";

            if (first.equals(IMAGE_BUCKET) || first.equals(VIDEO_BUCKET)) {
                object(ex, method, path.substring(1), body);
            } else if (first.equals("signalr")) {
                hub(ex, path, query);
            } else {
                String ct = ex.getRequestHeaders().getFirst("Content-Type");
                String auth = ex.getRequestHeaders().getFirst("Authorization");
                JsonObject reply = api.call(method, path, query, auth == null ? "" : auth, ct, body);
                send(ex, 200, "application/json; charset=utf-8", new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8), null);
        } finally {
            ex.close();
        }
    }

    /** OSS PutObject (the SDK's path-style PUT /bucket/key) and CDN / screenshot GETs. */
    private void object(HttpExchange ex, String method, String name, byte[] body) throws Exception {
        if (method.equals("PUT")) {
            // Any PUT body is stored without checking the request signature, unlike OSS, which
            // rejects requests whose signature does not verify.
            api.putObject(name, body);
            String md5 = HexFormat.of().withUpperCase().formatHex(MessageDigest.getInstance("MD5").digest(body));
            Map<String, String> h = new HashMap<>();
            h.put("ETag", "\"" + md5 + "\"");
            h.put("x-oss-request-id", Long.toHexString(System.nanoTime()));
            log("PUT /" + name + " (" + body.length + " bytes)");
            send(ex, 200, null, new byte[0], h);
        } else if (method.equals("GET") || method.equals("HEAD")) {
            byte[] data = api.getObject(name);
            if (data == null) {
                // A missing key gets a plain-text body in this stub, unlike OSS, which returns an
                // XML error document with the NoSuchKey code.
                send(ex, 404, "text/plain", "NoSuchKey".getBytes(StandardCharsets.UTF_8), null);
            } else {
                send(ex, 200, contentType(name), method.equals("HEAD") ? new byte[0] : data, null);
            }
        } else {
            send(ex, 405, "text/plain", new byte[0], null);
        }
    }

    /**
     * SignalR stand-in hub, long polling (spoken by stubs/android/microsoft/aspnet/signalr/client):
     * GET /signalr/connect?...&access_token=T  -> 200 {"ConnectionId":"..."} or 401 (bad token)
     * GET /signalr/poll?connectionId=C         -> 200 {"M":[{"H":"messaging","M":"onReceived","A":["<json>"]}]}
     *                                             after a message or ~25 s (empty M); 404 if C is unknown
     * GET /signalr/abort?connectionId=C        -> 200, the connection is dropped
     */
    private void hub(HttpExchange ex, String path, Map<String, String> query) throws IOException {
        String op = path.replaceAll("/+$", "");
        op = op.substring(op.lastIndexOf('/') + 1);
        String id = query.getOrDefault("connectionId", "");
        JsonObject out = new JsonObject();
        switch (op) {
            case "connect": {
                String cid = api.hubConnect(query.getOrDefault("access_token", ""));
                if (cid == null) {
                    send(ex, 401, "text/plain", "unauthorized".getBytes(StandardCharsets.UTF_8), null);
                    return;
                }
                out.addProperty("ConnectionId", cid);
                break;
            }
            case "poll": {
                JsonArray m = api.hubPoll(id);
                if (m == null) {
                    send(ex, 404, "text/plain", "unknown connection".getBytes(StandardCharsets.UTF_8), null);
                    return;
                }
                out.add("M", m);
                break;
            }
            case "abort":
                api.hubAbort(id);
                break;
            default:
                send(ex, 404, "text/plain", new byte[0], null);
                return;
        }
        send(ex, 200, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8), null);
    }

    // ---------------------------------------------------------------- helpers

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String p : raw.split("&")) {
            if (p.isEmpty()) continue;
            int i = p.indexOf('=');
            String k = i < 0 ? p : p.substring(0, i);
            String v = i < 0 ? "" : p.substring(i + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data, Map<String, String> headers) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        if (headers != null) headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        boolean head = ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(status, head || data.length == 0 ? -1 : data.length);
        if (!head && data.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(data);
            }
        }
    }

    static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".mp4")) return "video/mp4";
        if (n.endsWith(".m4a")) return "audio/mp4";
        return "application/octet-stream";
    }

    /**
     * Runs the server alone until killed. Port from the first argument, else from the port of
     * Config's marryme.server property (default 8089).
     */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : java.net.URI.create(configuration.Config.apiUri).getPort();
        start(port);
        Thread.currentThread().join();
    }
}
