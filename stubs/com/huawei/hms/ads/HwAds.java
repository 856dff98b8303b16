// Stand-in for HMS ads' global settings: the request options the ad requests carry.
package com.huawei.hms.ads;

public class HwAds {
    static RequestOptions requestOptions = new RequestOptions.Builder().build();

    public static void setRequestOptions(RequestOptions options) {
        requestOptions = options;
    }
}
