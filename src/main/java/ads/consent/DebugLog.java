/*
 * Sends messages to Log.d at debug priority, reading the flag anew on every call.
 */
package ads.consent;

import android.util.Log;

/**
 * Logs only while DebugFlags.debugMode is true.
 */
public class DebugLog {
    public static void log(String tag, String msg) {
        if (DebugFlags.debugMode) {
            Log.d(tag, msg);
        }
    }
}
