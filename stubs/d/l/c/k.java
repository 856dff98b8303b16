// Stand-in for the HTTP library's response headers (obfuscated name k), with the status code.
package d.l.c;

import java.util.List;
import java.util.Map;

public class k {
    public final int code;
    private final Map<String, List<String>> fields;

    public k(int code, Map<String, List<String>> fields) {
        this.code = code;
        this.fields = fields;
    }

    /** The headers as text, one "name: values" line each. */
    public String x() {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, List<String>> field : fields.entrySet()) {
            text.append(field.getKey() == null ? "" : field.getKey() + ": ")
                    .append(String.join(", ", field.getValue())).append('\n');
        }
        return text.toString();
    }
}
