/*
 * Base class for one ad network's adapter. Each ad operation does nothing by default, each loaded
 * check returns false, and the placement and legacy id are empty and null, so a subclass overrides
 * only what its network supports. A concrete subclass must supply getPlatformName and the five
 * AppLifecycleListener methods, which this class leaves abstract.
 */
package ad.core;

import android.app.Activity;

import com.yodo1.sdk.kit.UserPrivacy;

public abstract class AbstractAdProvider implements AppLifecycleListener {
    /**
     * These flags are private and nothing here sets them, so the initialized getters return false
     * unless a subclass overrides them.
     */
    private boolean videoInitialized;
    private boolean interstitialInitialized;
    private boolean bannerInitialized;

    public abstract String getPlatformName();

    @Deprecated
    public String getLegacyId() {
        return null;
    }

    public String getPlacement() {
        return "";
    }

    public boolean isBannerLoaded() {
        return false;
    }

    public boolean isInterstitialLoaded(Activity activity) {
        return false;
    }

    /**
     * Also false unless overridden, independently of isInterstitialLoaded.
     */
    public boolean isVideoLoaded(Activity activity) {
        return false;
    }

    /**
     * The default ignores the gravity, so alignment changes only in a subclass that overrides
     * this.
     */
    public void setBannerAlign(Activity activity, int gravity) {
    }

    public boolean isVideoInitialized() {
        return videoInitialized;
    }

    public boolean isInterstitialInitialized() {
        return interstitialInitialized;
    }

    public boolean isBannerInitialized() {
        return bannerInitialized;
    }

    public void showBanner(Activity activity, AdResultCallback callback) {
    }

    public void loadInterstitial(Activity activity, AdCallback callback) {
    }

    public void loadVideo(Activity activity, AdCallback callback) {
    }

    public void showInterstitial(Activity activity, AdResultCallback callback) {
    }

    public void showSplash(Activity activity, AdResultCallback callback) {
    }

    public void showVideo(Activity activity, AdResultCallback callback) {
    }

    public void initSdk(Activity activity, AdEventCallback callback) {
    }

    public void setPrivacy(UserPrivacy privacy, Activity activity) {
    }

    public void hideBanner(Activity activity) {
    }
}
