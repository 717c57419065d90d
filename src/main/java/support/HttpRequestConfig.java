package support;

import http.HttpRequest;

/**
 * The request that an HttpCall sends.
 */
public class HttpRequestConfig {
    public final HttpRequest request;

    public HttpRequestConfig(HttpRequest request) {
        this.request = request;
    }
}
