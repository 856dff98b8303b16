// Stand-in for the kit's preferences: one SharedPreferences file holds all the kit keeps.
package com.yodo1.sdk.kit;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtils {

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void saveString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("kit", Context.MODE_PRIVATE);
    }
}
