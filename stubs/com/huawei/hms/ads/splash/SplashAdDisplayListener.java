// Stand-in for HMS ads' splash display listener.
package com.huawei.hms.ads.splash;

public interface SplashAdDisplayListener {
    void onAdShowed();

    void onAdClick();
}
