// Stand-in for the kit's own facts: the app's install channel and this kit's type and version.
package com.yodo1.sdk.kit;

import android.content.Context;

public class SdkInfo {

    public static String getChannel(Context context) {
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        return installer == null ? "" : installer;
    }

    public static String getSdkType(Context context) {
        return "ad-kit-stand-in";
    }

    public static String getSdkVersion(Context context) {
        return "1.0";
    }
}
