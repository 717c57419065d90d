package http;

/**
 * Settings shared by the calls: connect and read timeouts in milliseconds.
 */
public class HttpClient {
    public int connectTimeout = 15000;
    public int readTimeout = 15000;
}
