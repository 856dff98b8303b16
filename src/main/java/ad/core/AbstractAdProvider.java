package ad.core;

import android.app.Activity;

import com.yodo1.sdk.kit.UserPrivacy;

/**
 * Base ad provider whose methods are no-ops or return fixed defaults, so a subclass overrides only
 * the formats and hooks it supports.
 */
public abstract class AbstractAdProvider implements AppLifecycleListener {
    private boolean enabled;
    private boolean initialized;
    private boolean paused;

    public abstract String getPlatformName();

    @Deprecated
    public String getLegacyId() {
        return null;
    }

    public String getPlacement() {
        // Empty string rather than null when not overridden.
        return "";
    }

    public boolean isTestMode() {
        return false;
    }

    /**
     * Returns false unless overridden, because the base class cannot tell whether an ad is loaded.
     */
    public boolean isAvailable(Activity activity) {
        return false;
    }

    /**
     * Also false unless overridden, independently of isAvailable.
     */
    public boolean canShow(Activity activity) {
        return false;
    }

    public void onAdLoadStep(Activity activity, int status) {
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isPaused() {
        return paused;
    }

    public void loadInterstitial(Activity activity, AdResultCallback callback) {
    }

    public void loadVideo(Activity activity, AdCallback callback) {
    }

    public void loadRewardedVideo(Activity activity, AdCallback callback) {
    }

    public void loadBanner(Activity activity, AdResultCallback callback) {
    }

    public void loadSplash(Activity activity, AdResultCallback callback) {
    }

    public void loadNative(Activity activity, AdResultCallback listener) {
    }

    public void onAdEvent(Activity activity, AdEventCallback callback) {
    }

    public void onConfigLoaded(UserPrivacy onlineConfig, Activity activity) {
    }

    public void onAdDestroy(Activity activity) {
    }
}
