package http;

/**
 * A request: url, method, headers and an optional body.
 */
public class HttpRequest {
    public final FormParams headers = new FormParams();
    public String url;
    public String method = "GET";
    public HttpBody body;

    public void url(String url) {
        this.url = url;
    }

    public void method(String method, HttpBody body) {
        this.method = method;
        this.body = body;
    }
}
