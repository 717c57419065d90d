package http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The bytes of a request or response body and their content type.
 */
public class HttpBody {
    public final String contentType;
    public final byte[] bytes;

    public HttpBody(String contentType, byte[] bytes) {
        this.contentType = contentType;
        this.bytes = bytes;
    }

    /** A form body: names and values URL-encoded as name=value pairs joined by '&'. */
    public HttpBody(List<String> names, List<String> values) {
        this("application/x-www-form-urlencoded", encode(names, values).getBytes(StandardCharsets.UTF_8));
    }

    private static String encode(List<String> names, List<String> values) {
        StringBuilder form = new StringBuilder();
        try {
            for (int i = 0; i < names.size(); i++) {
                if (i > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(names.get(i), "UTF-8")).append('=')
                        .append(URLEncoder.encode(values.get(i), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return form.toString();
    }

    public String string() {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
