// Stand-in for HMS ads' request options.
package com.huawei.hms.ads;

/**
 * Holds only the personalization setting, with no getter, unlike HMS's getNonPersonalizedAd.
 */
public class RequestOptions {
    private final Integer nonPersonalizedAd;

    private RequestOptions(Integer nonPersonalizedAd) {
        this.nonPersonalizedAd = nonPersonalizedAd;
    }

    @Override
    public String toString() {
        return "RequestOptions{nonPersonalizedAd=" + nonPersonalizedAd + "}";
    }

    public static class Builder {
        private Integer nonPersonalizedAd;

        public Builder setNonPersonalizedAd(Integer nonPersonalizedAd) {
            this.nonPersonalizedAd = nonPersonalizedAd;
            return this;
        }

        public RequestOptions build() {
            return new RequestOptions(nonPersonalizedAd);
        }
    }
}
