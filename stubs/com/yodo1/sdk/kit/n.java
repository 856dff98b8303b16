// Stand-in for the kit's number and text settings (obfuscated name n), kept by PrefsUtils.
package com.yodo1.sdk.kit;

import android.content.Context;
import android.text.TextUtils;

public class n {

    /** The number kept under key, 0 when none. */
    public static int g(Context context, String key) {
        String value = PrefsUtils.getString(context, key);
        return TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value);
    }

    public static void c(Context context, String key, int value) {
        PrefsUtils.saveString(context, key, String.valueOf(value));
    }

    public static void d(Context context, String key, String value) {
        PrefsUtils.saveString(context, key, value);
    }
}
