package http;

import java.util.ArrayList;
import java.util.List;

/**
 * Ordered name/value pairs: a form's fields or a request's headers.
 */
public class FormParams {
    public final List<String> names = new ArrayList<>();
    public final List<String> values = new ArrayList<>();

    public void add(String name, String value) {
        names.add(name);
        values.add(value);
    }
}
