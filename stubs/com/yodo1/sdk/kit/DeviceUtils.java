// Stand-in for the kit's device facts, from Android's own APIs. The device id is made once and
// kept under YDEVICEID.
package com.yodo1.sdk.kit;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceUtils {

    /** No advertising-id service here: empty. */
    public static String getGaid(Context context) {
        return "";
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceId(Context context) {
        String id = PrefsUtils.getString(context, "YDEVICEID");
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            PrefsUtils.saveString(context, "YDEVICEID", id);
        }
        return id;
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getCountryCode(Context context) {
        return context.getResources().getConfiguration().locale.getCountry();
    }

    public static String getLanguageCode(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage();
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Empty where the app may not read it. */
    public static String getImei(Context context) {
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getImei();
        } catch (RuntimeException e) {
            return "";
        }
    }
}
