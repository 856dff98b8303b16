// Stand-in for the kit's app facts.
package com.yodo1.sdk.kit;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
