package network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import http.HttpBody;
import http.HttpClient;
import http.HttpRequest;
import http.HttpResponse;
import support.HttpRequestConfig;

/**
 * Sends one request over HttpURLConnection (so the JVM's http.proxyHost/proxyPort apply) and
 * reads the whole response.
 */
public class HttpCall {
    private final HttpClient client;
    private final HttpRequestConfig config;

    public HttpCall(HttpClient client, HttpRequestConfig config, boolean forWebSocket) {
        this.client = client;
        this.config = config;
    }

    public HttpResponse execute() throws IOException {
        HttpRequest request = config.request;
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        try {
            connection.setConnectTimeout(client.connectTimeout);
            connection.setReadTimeout(client.readTimeout);
            connection.setRequestMethod(request.method);
            for (int i = 0; i < request.headers.names.size(); i++) {
                connection.setRequestProperty(request.headers.names.get(i), request.headers.values.get(i));
            }
            if (request.body != null) {
                // The body's own type wins over a content-type header.
                connection.setRequestProperty("Content-Type", request.body.contentType);
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(request.body.bytes);
                }
            }
            int code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = stream.read(buffer)) > 0; ) {
                        bytes.write(buffer, 0, n);
                    }
                }
            }
            return new HttpResponse(code, new HttpBody(connection.getContentType(), bytes.toByteArray()));
        } finally {
            connection.disconnect();
        }
    }
}
