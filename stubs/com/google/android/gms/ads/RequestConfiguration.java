// Stand-in for AdMob's request configuration.
package com.google.android.gms.ads;

/**
 * Holds the under-age tag with no getter, unlike AdMob's getTagForUnderAgeOfConsent; only toString
 * shows it.
 */
public class RequestConfiguration {
    public static final int TAG_FOR_UNDER_AGE_OF_CONSENT_FALSE = 0;
    public static final int TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE = 1;
    private final int tagForUnderAgeOfConsent;

    private RequestConfiguration(int tagForUnderAgeOfConsent) {
        this.tagForUnderAgeOfConsent = tagForUnderAgeOfConsent;
    }

    @Override
    public String toString() {
        return "RequestConfiguration{tagForUnderAgeOfConsent=" + tagForUnderAgeOfConsent + "}";
    }

    public static class Builder {
        private int tagForUnderAgeOfConsent = -1;

        public Builder setTagForUnderAgeOfConsent(int tag) {
            tagForUnderAgeOfConsent = tag;
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration(tagForUnderAgeOfConsent);
        }
    }
}
