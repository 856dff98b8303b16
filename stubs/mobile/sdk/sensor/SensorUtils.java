// Stand-in for the analytics tracker: logs each event (tag Analytics).
package mobile.sdk.sensor;

import android.app.Activity;
import android.util.Log;

import org.json.JSONObject;

public class SensorUtils {

    public static void init(Activity activity) {
        Log.i("Analytics", "init " + activity.getClass().getSimpleName());
    }

    public static void track(String event, JSONObject properties) {
        Log.i("Analytics", event + " " + properties);
    }
}
