/*
 * Static entry points for the app's ad calls, each forwarding to one shared AdvertHelper taken
 * when the class loads. Show, readiness, banner layout and setup calls pass the Activity straight
 * through. The privacy setters change a single shared UserPrivacy and hand the whole object on
 * after every change, so earlier flags are sent again with later ones.
 */
package ad.advert;

import android.app.Activity;

import com.yodo1.sdk.kit.Logger;
import com.yodo1.sdk.kit.UserPrivacy;

import ad.callback.BannerCallback;
import ad.callback.InterstitialCallback;
import ad.callback.SplashCallback;
import ad.callback.VideoCallback;
import ad.diagnostic.AdvertHelper;

public class AdvertFacade {

    public static boolean enabled = true;

    /**
     * Shared by setChild and setConsent, and neither setter resets the other's flag. After
     * setChild(true) then setConsent(false), both values travel together in the next setAdsConfig
     * call.
     */
    private static UserPrivacy userInfo = new UserPrivacy();

    /**
     * Fetched once during class initialization; every method here uses this same reference rather
     * than calling getInstance again.
     */
    private static AdvertHelper advertManager = AdvertHelper.getInstance();

    public static boolean isBannerReady(Activity activity) {
        Logger.debug("[Yodo1Advert] The bannerIsReady method is called ...");
        return advertManager.isBannerAdLoaded(activity);
    }

    public static UserPrivacy getUserInfo() {
        return userInfo;
    }

    public static void hideBanner(Activity activity) {
        Logger.debug("[Yodo1Advert] The hideBanner method is called ...");
        advertManager.hideBanner(activity);
    }

    public static void loadAd(Activity activity, String appKey) {
        // Unlike the other forwarding methods, this one writes no log line of its own.
        advertManager.initAdvert(activity, appKey);
    }

    public static boolean isInterstitialReady(Activity activity) {
        Logger.debug("[Yodo1Advert] The interstitialIsReady method is called ...");
        return advertManager.isInterstitialAdLoaded(activity);
    }

    public static void setBannerAlign(Activity activity, int gravity) {
        Logger.debug("[Yodo1Advert] The setBannerAlign method is called ...");
        advertManager.setBannerAlign(activity, gravity);
    }

    /**
     * Switches logging on or off.
     */
    public static void setLogEnabled(boolean enabled) {
        if (enabled) {
            Logger.debug("[Yodo1Advert] The Log has been enabled.");
        }
        Logger.setDebugEnabled(enabled);
    }

    public static void setChild(boolean child) {
        Logger.info("[Yodo1Advert] The user is a child: " + child);
        userInfo.setChildDirected(child);
        // Passes the whole privacy object, not just the child flag, so any consent value set
        // earlier goes along unchanged.
        advertManager.setAdsConfig(userInfo);
    }

    public static void setConsent(boolean consent) {
        Logger.info("[Yodo1Advert] The user has consented: " + consent);
        userInfo.setHasUserConsent(consent);
        advertManager.setAdsConfig(userInfo);
    }

    public static void showBanner(Activity activity, BannerCallback callback) {
        Logger.debug("[Yodo1Advert] The showBanner method is called ...");
        // The placement name is fixed to "default", the same literal used for interstitial and
        // video, so callers here cannot pick another placement.
        advertManager.showBannerAd(activity, "default", callback);
    }

    public static boolean showInterstitial(Activity activity, InterstitialCallback callback) {
        Logger.debug("[Yodo1Advert] The showInterstitialAd method is called ...");
        return advertManager.showInterstitialAd(activity, "default", callback);
    }

    public static boolean showSplash(Activity activity, SplashCallback callback) {
        Logger.debug("[Yodo1Advert] The showSplash method is called ...");
        // Splash takes no placement name, unlike the other show methods.
        return advertManager.showSplashAd(activity, callback);
    }

    public static boolean showVideo(Activity activity, VideoCallback callback) {
        Logger.debug("[Yodo1Advert] The showVideo method is called ...");
        return advertManager.showVideoAd(activity, "default", callback);
    }

    public static boolean isVideoReady(Activity activity) {
        Logger.debug("[Yodo1Advert] The videoIsReady method is called ...");
        return advertManager.isVideoAdLoaded(activity);
    }
}
