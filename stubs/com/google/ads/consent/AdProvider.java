// Stand-in for Google's consent SDK ad provider: b() its name, c() its privacy policy URL.
package com.google.ads.consent;

public class AdProvider {
    private final String name;
    private final String privacyPolicyUrl;

    AdProvider(String name, String privacyPolicyUrl) {
        this.name = name;
        this.privacyPolicyUrl = privacyPolicyUrl;
    }

    public String b() {
        return name;
    }

    public String c() {
        return privacyPolicyUrl;
    }
}
