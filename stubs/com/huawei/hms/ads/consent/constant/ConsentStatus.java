// Stand-in for Huawei's consent SDK consent status.
package com.huawei.hms.ads.consent.constant;

public enum ConsentStatus {
    PERSONALIZED, NON_PERSONALIZED, UNKNOWN
}
