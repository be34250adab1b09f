// Stand-in for the SDK's own account server and the SuperSDK server the plugins call: one small
// in-memory HTTP server (JDK com.sun.net.httpserver) on loopback. Each part of the SDK keeps its
// endpoints in a routes class of this package, registered in the constructor.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The loopback server; {@link #PORT} is the port the SDK's settings point at. */
public final class StubServer {

    /** Answers one endpoint from the request's form fields and query parameters. */
    public interface Route {
        JSONObject handle(Map<String, String> params) throws Exception;
    }

    public static final int PORT = 18731;

    private static StubServer running;

    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final HttpServer http;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        PlayTimeRoutes.register(this);
        ReportRoutes.register(this);
        AccountRoutes.register(this);
        HubRoutes.register(this);
        PayRoutes.register(this);
        AccountCenterRoutes.register(this);
        http.start();
    }

    /** Starts the server on {@link #PORT} once and returns it; later calls return the running one. */
    public static synchronized StubServer start() throws IOException {
        if (running == null) {
            running = new StubServer(PORT);
        }
        return running;
    }

    /** Stops the running server and forgets everything it held. */
    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running = null;
        }
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** A success answer: {"status":0,"desc":"success"}. */
    public static JSONObject ok() throws Exception {
        return new JSONObject().put("status", 0).put("desc", "success");
    }

    /** A failure answer with a non-zero status and its description. */
    public static JSONObject fail(int status, String desc) throws Exception {
        return new JSONObject().put("status", status).put("desc", desc);
    }

    private void serve(HttpExchange exchange) throws IOException {
        int code = 200;
        String body;
        try {
            Route route = routes.get(exchange.getRequestURI().getPath());
            if (route == null) {
                code = 404;
                body = fail(404, "no such endpoint").toString();
            } else {
                Map<String, String> params = new LinkedHashMap<>();
                parse(exchange.getRequestURI().getRawQuery(), params);
                parse(read(exchange.getRequestBody()), params);
                // the client's address, for the routes that record it
                params.put("remote_ip", exchange.getRemoteAddress().getAddress().getHostAddress());
                body = route.handle(params).toString();
            }
        } catch (Exception e) {
            code = 500;
            body = "{\"status\":500,\"desc\":\"" + e + "\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        // no kept-alive connections: a client must not reuse a socket of a server stopped between tests
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    private static void parse(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }
}
