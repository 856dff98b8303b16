// Stand-in for Google's consent SDK debug geography.
package com.google.ads.consent;

public enum DebugGeography {
    DEBUG_GEOGRAPHY_EEA
}
