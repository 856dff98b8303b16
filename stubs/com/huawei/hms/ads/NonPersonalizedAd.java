// Stand-in for HMS ads' personalization setting.
package com.huawei.hms.ads;

public class NonPersonalizedAd {
    public static final int ALLOW_ALL = 0;
    public static final int ALLOW_NON_PERSONALIZED = 1;
}
