// Stand-in for the kit's network checks (obfuscated name h_2).
package com.yodo1.sdk.kit;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class h_2 {

    /** Whether a network is connected. */
    public static boolean c(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The network type, as NetworkUtils tells it. */
    public static int b(Context context) {
        return NetworkUtils.getNetworkType(context);
    }
}
