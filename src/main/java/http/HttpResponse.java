package http;

/**
 * A response's status code and body.
 */
public class HttpResponse {
    public final int code;
    public final HttpBody body;

    public HttpResponse(int code, HttpBody body) {
        this.code = code;
        this.body = body;
    }
}
