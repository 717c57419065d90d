package activationstandin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the speech activation (licence) server: a small HTTP server on this machine that
 * records each request and always refuses it (HTTP 403, "activation refused"); it makes no key.
 * Start it alone with: java activationstandin.ActivationStandIn PORT
 */
public class ActivationStandIn implements Closeable {
    /** Each request received, as path?query, in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer server;

    public ActivationStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::refuse);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The address the device hands out as its activate URL. */
    public String url() {
        return "http://127.0.0.1:" + port() + "/activate";
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void refuse(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        requests.add(exchange.getRequestURI().getPath() + (query == null ? "" : "?" + query));
        byte[] bytes = "activation refused".getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(403, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        ActivationStandIn server = new ActivationStandIn(Integer.parseInt(args[0]));
        System.out.println("activation stand-in at " + server.url());
    }
}
