// Stand-in for the kit's settings reader, over the values PrefsUtils keeps.
package com.yodo1.sdk.kit;

import android.content.Context;

public class SettingsUtils {

    public static boolean getBoolean(Context context, String key) {
        return Boolean.parseBoolean(PrefsUtils.getString(context, key));
    }

    public static String getString(Context context, String key) {
        return PrefsUtils.getString(context, key);
    }
}
