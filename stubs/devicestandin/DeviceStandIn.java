package devicestandin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the dash cam (a device reached over Wi-Fi by HTTP): a small HTTP server on this
 * machine that records and answers each command of the app's protocol (GET /cmd/NAME?k=v) from
 * its own state, serves files from a folder (GET /files/NAME) and stores what is uploaded
 * (POST /upload/NAME). Start it alone with: java devicestandin.DeviceStandIn PORT FOLDER
 */
public class DeviceStandIn implements Closeable {
    /** Each command received, as NAME or NAME?query, in order. */
    public final List<String> commands = Collections.synchronizedList(new ArrayList<>());
    /** The device's state, changed by the commands. */
    public final Map<String, String> state = new ConcurrentHashMap<>();
    public final File folder;
    private final HttpServer server;

    public DeviceStandIn(int port, File folder) throws IOException {
        this.folder = folder;
        folder.mkdirs();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/cmd/", this::command);
        server.createContext("/files/", this::file);
        server.createContext("/upload/", this::upload);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    /** Answers one command from the state; null is an unknown command (404). */
    protected String answer(String name, Map<String, String> params) {
        switch (name) {
            case "exitBack":
                state.put("background", "1");
                return "ok";
            case "getDeviceInfo": {
                StringBuilder info = new StringBuilder();
                for (String key : new String[] {"packageName", "versionName", "versionCode"}) {
                    if (state.containsKey(key)) {
                        info.append(key).append('=').append(state.get(key)).append('\n');
                    }
                }
                return info.toString();
            }
            case "keepAlive":
                return state.merge("keepAlive", "1", (old, one) -> String.valueOf(Integer.parseInt(old) + 1));
            case "needActivate":
                return state.getOrDefault("needActivate", "1");
            case "getActivateUrl":
                return state.get("activateUrl");
            case "setActivateId":
                state.put("activateId", params.get("id"));
                return "ok";
            case "startPreview":
            case "stopPreview":
                state.put("preview", name.equals("startPreview") ? "1" : "0");
                return "ok";
            // takePhoto only raises the photo count in state and answers the name PHOTOn.JPG, so
            // the first call gives PHOTO1.JPG. It captures no image, unlike a camera, so GET
            // /files/ finds that name only if a file of that name was put in the folder.
            case "takePhoto":
                int photos = Integer.parseInt(state.getOrDefault("photos", "0")) + 1;
                state.put("photos", String.valueOf(photos));
                return "PHOTO" + photos + ".JPG";
            case "emergencyRecord":
                state.put("emergency", params.get("on"));
                return "ok";
            default:
                return null;
        }
    }

    private void command(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/cmd/".length());
        String query = exchange.getRequestURI().getRawQuery();
        commands.add(query == null ? name : name + "?" + query);
        String answer = answer(name, params(query));
        reply(exchange, answer == null ? 404 : 200, answer == null ? "unknown command" : answer);
    }

    private void file(HttpExchange exchange) throws IOException {
        File file = new File(folder, exchange.getRequestURI().getPath().substring("/files/".length()));
        if (!file.isFile()) {
            reply(exchange, 404, "no such file");
            return;
        }
        exchange.sendResponseHeaders(200, file.length());
        try (OutputStream out = exchange.getResponseBody()) {
            Files.copy(file.toPath(), out);
        }
    }

    private void upload(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/upload/".length());
        byte[] body = readAll(exchange.getRequestBody());
        Files.write(new File(folder, name).toPath(), body);
        commands.add("upload/" + name);
        reply(exchange, 200, "ok " + body.length);
    }

    public static Map<String, String> params(String query) {
        Map<String, String> params = new LinkedHashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        DeviceStandIn device = new DeviceStandIn(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("device stand-in on 127.0.0.1:" + device.port());
    }
}
