// Stand-in for the kit's SDK log: writes onto android.util.Log under one tag.
package com.yodo1.sdk.kit;

import android.util.Log;

public class SdkLog {
    private static final String TAG = "SdkLog";

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void verbose(String msg) {
        Log.v(TAG, msg);
    }

    public static void debugWithTag(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void infoWithTag(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void errorWithTag(String tag, String msg, Throwable throwable) {
        Log.e(tag, msg, throwable);
    }

    public static void exceptionWithTag(String tag, Throwable throwable) {
        Log.e(tag, "exception", throwable);
    }
}
