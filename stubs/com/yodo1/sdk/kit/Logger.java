// Stand-in for the kit's logger: writes onto android.util.Log only while debug logging is on.
// KitLog logs through it.
package com.yodo1.sdk.kit;

import android.util.Log;

public class Logger {
    private static boolean debugEnabled;

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static void debug(String msg) {
        print(Log.DEBUG, msg);
    }

    public static void info(String msg) {
        print(Log.INFO, msg);
    }

    public static void warn(String msg) {
        print(Log.WARN, msg);
    }

    public static void error(String msg) {
        print(Log.ERROR, msg);
    }

    static void print(int priority, String msg) {
        if (debugEnabled) {
            Log.println(priority, "AdKit", msg);
        }
    }
}
