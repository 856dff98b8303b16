// Stand-in for NoHttp's response headers, with the status code.
package com.yanzhenjie.nohttp;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Headers {
    public final int code;
    private final Map<String, List<String>> fields;

    public Headers(int code, Map<String, List<String>> fields) {
        this.code = code;
        this.fields = fields;
    }

    /** The headers as a JSON object of value arrays; the status line is under "". */
    public String toJSONString() {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, List<String>> field : fields.entrySet()) {
            try {
                json.put(field.getKey() == null ? "" : field.getKey(), new JSONArray(field.getValue()));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return json.toString();
    }
}
