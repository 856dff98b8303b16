// Stand-in for the kit's preferences: one SharedPreferences file holds all the kit keeps.
package com.yodo1.sdk.kit;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class PrefsUtils {

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void saveString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /** The number kept under key, 0 when none. */
    public static int getInt(Context context, String key) {
        String value = getString(context, key);
        return TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value);
    }

    public static void saveInt(Context context, String key, int value) {
        saveString(context, key, String.valueOf(value));
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("kit", Context.MODE_PRIVATE);
    }
}
