package appserverstandin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import devicestandin.DeviceStandIn;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app server (appapi.example): a small HTTP server on this machine that answers
 * the upgrade check (GET /watch/index.php?r=api/app/checkUpgrade) with the latest version it holds,
 * as JSON {"versionCode": n, "versionName": "..."}. The app reaches it through the JVM's
 * http.proxyHost/http.proxyPort. Start it alone with:
 * java appserverstandin.AppServerStandIn PORT VERSION_CODE VERSION_NAME
 */
public class AppServerStandIn implements Closeable {
    /** Each request's query, in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /** The latest released version of the app. */
    public volatile int latestVersionCode;
    public volatile String latestVersionName;
    private final HttpServer server;

    public AppServerStandIn(int port, int latestVersionCode, String latestVersionName) throws IOException {
        this.latestVersionCode = latestVersionCode;
        this.latestVersionName = latestVersionName;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/watch/index.php", this::api);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void api(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        requests.add(String.valueOf(query));
        Map<String, String> params = DeviceStandIn.params(query);
        if ("api/app/checkUpgrade".equals(params.get("r"))) {
            reply(exchange, 200, "{\"versionCode\":" + latestVersionCode + ",\"versionName\":\""
                    + latestVersionName.replace("\"", "\\\"") + "\"}");
        } else {
            reply(exchange, 404, "unknown request");
        }
    }

    private static void reply(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        AppServerStandIn server = new AppServerStandIn(Integer.parseInt(args[0]), Integer.parseInt(args[1]), args[2]);
        System.out.println("app server stand-in on 127.0.0.1:" + server.port());
    }
}
