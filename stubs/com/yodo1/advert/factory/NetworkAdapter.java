// Stand-in for an ad network's adapter, one per network code. An ad service, so it only logs its
// shows (tag AdNetwork), and a shown banner is a plain view on the activity. Whether it fills
// comes from the registry; a "cached" network has an ad ready whose show fails, which uses it up
// until the next reload. Each splash shown adds one to the kit store's splash show counts. Each
// member does what AdvertHelper uses it for.
package com.yodo1.advert.factory;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import ad.core.AbstractAdProvider;
import ad.core.AdCallback;
import ad.core.AdEventCallback;
import ad.core.AdResultCallback;

import com.yodo1.sdk.kit.UserPrivacy;
import com.yodo1.sdk.kit.PrefsUtils;

public class NetworkAdapter extends AbstractAdProvider {
    private final String code;
    private final boolean fills;
    private final boolean cached;
    private boolean ready;
    private boolean started;
    private TextView banner;
    private int bannerGravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

    NetworkAdapter(String code, boolean fills, boolean cached) {
        this.code = code;
        this.fills = fills;
        this.cached = cached;
        ready = fills || cached;
    }

    @Override
    public String getPlatformName() {
        return code;
    }

    /** Gets the privacy settings. */
    @Override
    public void setPrivacy(UserPrivacy privacy, Activity activity) {
        Log.i("AdNetwork", code + " privacy " + privacy);
    }

    /** Starts the network. */
    @Override
    public void initSdk(Activity activity, AdEventCallback callback) {
        started = true;
        Log.i("AdNetwork", code + " started");
    }

    // Interstitial
    @Override
    public boolean isInterstitialInitialized() {
        return started;
    }

    @Override
    public boolean isInterstitialLoaded(Activity activity) {
        return ready;
    }

    @Override
    public void showInterstitial(Activity activity, AdResultCallback callback) {
        show("interstitial", callback);
    }

    @Override
    public void loadInterstitial(Activity activity, AdCallback callback) {
        ready = fills || cached;
        Log.i("AdNetwork", code + " reloads interstitial");
    }

    // Rewarded video
    @Override
    public boolean isVideoInitialized() {
        return started;
    }

    @Override
    public boolean isVideoLoaded(Activity activity) {
        return ready;
    }

    @Override
    public void showVideo(Activity activity, AdResultCallback callback) {
        show("rewarded video", callback);
    }

    @Override
    public void loadVideo(Activity activity, AdCallback callback) {
        ready = fills || cached;
        Log.i("AdNetwork", code + " reloads rewarded video");
    }

    // Banner
    @Override
    public boolean isBannerInitialized() {
        return started;
    }

    @Override
    public boolean isBannerLoaded() {
        return ready;
    }

    @Override
    public void showBanner(Activity activity, AdResultCallback callback) {
        if (show("banner", callback)) {
            banner = new TextView(activity);
            banner.setText(code + " banner");
            banner.setTextColor(Color.WHITE);
            banner.setBackgroundColor(Color.DKGRAY);
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(banner, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, bannerGravity));
        }
    }

    @Override
    public void setBannerAlign(Activity activity, int gravity) {
        bannerGravity = gravity;
        if (banner != null) {
            ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity = gravity;
            banner.requestLayout();
        }
        Log.i("AdNetwork", code + " banner gravity " + gravity);
    }

    @Override
    public void hideBanner(Activity activity) {
        if (banner != null) {
            ((ViewGroup) banner.getParent()).removeView(banner);
            banner = null;
            Log.i("AdNetwork", code + " banner removed");
        }
    }

    @Override
    public void showSplash(Activity activity, AdResultCallback callback) {
        if (show("splash", callback)) {
            PrefsUtils.saveInt(activity, "Platform_SplashAdShowAllTimes", PrefsUtils.getInt(activity, "Platform_SplashAdShowAllTimes") + 1);
            PrefsUtils.saveInt(activity, code, PrefsUtils.getInt(activity, code) + 1);
        }
    }

    /** A network that does not fill fails the show with code 6 (request failed). */
    private boolean show(String type, AdResultCallback callback) {
        if (!fills) {
            ready = false;
            Log.i("AdNetwork", code + (cached ? " fails to show " + type : " has no " + type + " ad"));
            callback.onResult(6, "no fill", code);
            return false;
        }
        Log.i("AdNetwork", code + " shows " + type);
        return true;
    }

    @Override
    public void onAppCreated(Application application) {
    }

    @Override
    public void onActivityCreated(Activity activity) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }
}
