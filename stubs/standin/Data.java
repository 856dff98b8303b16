// Stand-in helper: the data folder that the replacement servers read what they would know from,
// named by the system property stubs.data (default stubs/data).
package standin;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONException;
import org.json.JSONObject;

public final class Data {

    public static File file(String name) {
        return new File(System.getProperty("stubs.data", "stubs/data"), name);
    }

    /** The JSON object in the named file, or null when there is none: the server's no-answer path. */
    public static JSONObject read(String name) {
        try {
            return new JSONObject(new String(Files.readAllBytes(file(name).toPath()), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            return null;
        }
    }
}
