// Stand-in for the kit's privacy object, handed to the network adapters.
package com.yodo1.sdk.kit;

public class UserPrivacy {
    private boolean childDirected;
    private boolean hasUserConsent;

    public void setChildDirected(boolean childDirected) {
        this.childDirected = childDirected;
    }

    public void setHasUserConsent(boolean hasUserConsent) {
        this.hasUserConsent = hasUserConsent;
    }

    /** Data about the user may be reported only with the user's consent, and never for a child. */
    public boolean isReportData() {
        return hasUserConsent && !childDirected;
    }

    @Override
    public String toString() {
        return "UserPrivacy{childDirected=" + childDirected + ", hasUserConsent=" + hasUserConsent + "}";
    }
}
