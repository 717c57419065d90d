package feedbackstandin;

import com.google.gson.Gson;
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
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import devicestandin.DeviceStandIn;

/**
 * Stand-in for the app's servers: the feedback report server, the log storage (OSS) and the app
 * server's upgrade check. A small HTTP server on this machine that the app reaches through the
 * JVM's http.proxyHost/http.proxyPort, so the requests keep their own URLs. A POST is a report: its
 * form fields are stored and sent back as JSON (an empty answer while answerEmpty is set). A PUT
 * /BUCKET/KEY stores the body under KEY. A GET with r=api/app/checkUpgrade answers the latest app
 * version it holds as JSON {"versionCode": n, "versionName": "..."}.
 * Start it alone with: java feedbackstandin.FeedbackStandIn PORT
 */
public class FeedbackStandIn implements Closeable {
    /** Each report received, as its form fields. */
    public final List<Map<String, String>> reports = Collections.synchronizedList(new ArrayList<>());
    /** Each stored object by its key. */
    public final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    public volatile boolean answerEmpty;
    /** The latest released version of the app. */
    public volatile int latestVersionCode;
    public volatile String latestVersionName;
    private final HttpServer server;

    public FeedbackStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body = DeviceStandIn.readAll(exchange.getRequestBody());
        String path = exchange.getRequestURI().getPath();
        String answer;
        if ("api/app/checkUpgrade".equals(DeviceStandIn.params(exchange.getRequestURI().getRawQuery()).get("r"))) {
            answer = "{\"versionCode\":" + latestVersionCode + ",\"versionName\":\"" + latestVersionName + "\"}";
        } else if ("PUT".equals(exchange.getRequestMethod())) {
            String key = path.substring(path.indexOf('/', 1) + 1);
            objects.put(key, body);
            answer = "";
        } else {
            Map<String, String> report = DeviceStandIn.params(new String(body, StandardCharsets.UTF_8));
            reports.add(report);
            answer = answerEmpty ? "" : new Gson().toJson(report);
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        FeedbackStandIn standIn = new FeedbackStandIn(Integer.parseInt(args[0]));
        System.out.println("feedback stand-in (proxy) on 127.0.0.1:" + standIn.port());
    }
}
