// Stand-in for AdMob's global settings: it keeps the request configuration and logs it.
package com.google.android.gms.ads;

import android.util.Log;

public class MobileAds {
    private static RequestConfiguration requestConfiguration;

    /**
     * Only stores and logs the configuration; AdMob applies it to every later ad request.
     */
    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
        Log.i("MobileAds", String.valueOf(configuration));
    }
}
