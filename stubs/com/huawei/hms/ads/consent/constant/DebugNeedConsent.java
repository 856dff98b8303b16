// Stand-in for Huawei's consent SDK debug setting.
package com.huawei.hms.ads.consent.constant;

public enum DebugNeedConsent {
    DEBUG_NEED_CONSENT
}
