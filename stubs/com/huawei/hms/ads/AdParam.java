// Stand-in for an HMS ad request: it carries the request options set on HwAds.
package com.huawei.hms.ads;

public class AdParam {
    private final RequestOptions requestOptions;

    private AdParam(RequestOptions requestOptions) {
        this.requestOptions = requestOptions;
    }

    @Override
    public String toString() {
        return "AdParam{" + requestOptions + "}";
    }

    public static class Builder {
        public AdParam build() {
            return new AdParam(HwAds.requestOptions);
        }
    }
}
