/*
 * Stand-in for the app's back end (the real one cannot be had here): one small HTTP server on loopback,
 * built on the JDK's com.sun.net.httpserver. Data lives in memory, loaded at start from data.json beside
 * this package's resources, and is changed by requests for real. Every reply is one JSON object with
 * "state" (1 = success) and "reason", payload keys beside them, as the app reads it.
 */
package backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class BackendServer {

    /** One endpoint: reads the request, answers the payload (state 1) or throws {@link Fail}. */
    public interface Handler {
        JsonObject handle(Request request);
    }

    /** An error reply: {"state": code, "reason": reason}. */
    public static final class Fail extends RuntimeException {
        final int code;
        /** Payload keys sent beside state and reason (e.g. where an upload should go on), or null. */
        final JsonObject payload;

        public Fail(int code, String reason) {
            this(code, reason, null);
        }

        public Fail(int code, String reason, JsonObject payload) {
            super(reason);
            this.code = code;
            this.payload = payload;
        }
    }

    /** A request's parameters (query and url-encoded form merged) and the signed-in user, if any. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        /** The file parts of a multipart/form-data request, by field name. */
        public final Map<String, byte[]> files = new HashMap<>();
        final Store store;
        final String userId;
        final String token;

        Request(String method, String path, Store store, String userId, String token) {
            this.method = method;
            this.path = path;
            this.store = store;
            this.userId = userId;
            this.token = token;
        }

        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        public int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(param(name).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        /** The signed-in user: the Misanix-Userid header with its Misanix-Token. */
        public Store.User me() {
            Store.User user = store.userByToken(token);
            if (user == null || !user.id.equals(userId)) {
                throw new Fail(5005, "请先登录");
            }
            return user;
        }
    }

    public Store store;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private HttpServer http;

    public BackendServer(Store store) {
        this.store = store;
        AccountRoutes.register(this);
        AppRoutes.register(this);
        FeedRoutes.register(this);
        LiveRoutes.register(this);
        MineRoutes.register(this);
        OldRoutes.register(this);
        OldBRoutes.register(this);
        OldA2Routes.register(this);
        OldB2Routes.register(this);
        OldB3Routes.register(this);
        OldB4Routes.register(this);
        MidRoutes.register(this);
    }

    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** The handler on a path, so that another routes file can hand on to it. */
    Handler handler(String path) {
        return routes.get(path);
    }

    /** A file the server hands out as it is (e.g. the upgrade APK), at /files/name. */
    public void putFile(String name, byte[] bytes) {
        files.put(name, bytes);
    }

    /** Starts on 127.0.0.1; port 0 takes a free one. */
    public static BackendServer start(int port) throws IOException {
        BackendServer server = new BackendServer(Store.load());
        server.listen(port);
        return server;
    }

    public void listen(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        try {
            if (path.startsWith("files/")) {
                byte[] bytes = files.get(path.substring("files/".length()));
                send(exchange, bytes == null ? 404 : 200, bytes == null ? new byte[0] : bytes,
                        path.matches(".*\\.(html|do)$") ? "text/html; charset=utf-8" : "application/octet-stream");
                return;
            }
            Request request = new Request(exchange.getRequestMethod(), path, store,
                    exchange.getRequestHeaders().getFirst("Misanix-Userid"),
                    exchange.getRequestHeaders().getFirst("Misanix-Token"));
            parse(exchange.getRequestURI().getRawQuery(), request.params);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(exchange.getRequestBody());
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8), request.params);
            } else if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.replaceFirst(".*boundary=\"?([^\";]+).*", "$1"), request);
            }
            JsonObject reply;
            Handler handler = routes.get(path);
            // a route "x/" serves the paths under it that no route names exactly (ids in the path)
            for (int cut = path.lastIndexOf('/'); handler == null && cut > 0; cut = path.lastIndexOf('/', cut - 1)) {
                handler = routes.get(path.substring(0, cut + 1));
            }
            try {
                if (handler == null) {
                    throw new Fail(404, "no such path: " + path);
                }
                synchronized (store) {
                    reply = handler.handle(request);
                }
                if (reply == null) {
                    reply = new JsonObject();
                }
                reply.addProperty("state", 1);
                reply.addProperty("reason", "");
            } catch (Fail fail) {
                reply = fail.payload != null ? fail.payload : new JsonObject();
                reply.addProperty("state", fail.code);
                reply.addProperty("reason", fail.getMessage());
            }
            send(exchange, 200, reply.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void parse(String encoded, Map<String, String> into) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** multipart/form-data: text parts go to params, parts with a file name to files. */
    private static void parseMultipart(byte[] body, String boundary, Request into) {
        byte[] mark = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, mark, 0);
        while (at >= 0) {
            int start = at + mark.length + 2; // past the boundary's CRLF
            int next = indexOf(body, mark, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd > 0 && headEnd < next) {
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                String name = head.replaceFirst("(?s).*?[; ]name=\"([^\"]*)\".*", "$1");
                byte[] value = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2); // less the CRLF
                if (head.contains("filename=")) {
                    into.files.put(name, value);
                } else {
                    into.params.put(name, new String(value, StandardCharsets.UTF_8));
                }
            }
            at = next;
        }
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** Runs the stand-in on its own: java backend.BackendServer [port] (default 8765). */
    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("back-end stand-in at " + server.baseUrl());
    }
}
