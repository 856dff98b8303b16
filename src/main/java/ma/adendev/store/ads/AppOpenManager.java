/*
 * Shows a full-screen app open ad each time the process comes to the foreground, but only over an
 * activity that is both an AdActivity and an AppOpenAdHost. The activity callbacks keep
 * currentActivity pointing at the latest started or resumed activity. The process ON_START
 * observer then calls showAdIfAvailable, which reports the outcome back to that activity through
 * its onOpenAd callbacks. A loaded ad is cached in appOpenAd with its load time and counts as
 * usable for four hours, and each dismissal or show failure clears it and starts a new load.
 */
package ma.adendev.store.ads;

import openads.OpenAd;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.Date;

import common.Logger;
import common.Settings;

import adscreens.AdActivity;
import adscreens.AppOpenAdHost;

/**
 * Loads app open ads and shows them when the app comes to the foreground.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    /**
     * Cached ad: null until a load succeeds, and reset to null once the ad is dismissed or fails
     * to show.
     */
    private OpenAd appOpenAd = null;

    /**
     * Set on the first successful show; when the FB_AD_APP_OPEN_ONCE flag is on, it blocks every
     * later show for the life of this manager.
     */
    private boolean appOpenAdShownOnce = false;
    private Activity currentActivity;

    private final Application application;

    /**
     * Epoch milliseconds of the last successful load, only meaningful while appOpenAd is non-null.
     */
    private long loadTime = 0;

    /**
     * Static, so it is shared across instances; true from the moment an ad appears until it is
     * dismissed.
     */
    private static boolean adShowing;

    public AppOpenManager(Application application) {

        Logger.log("NOVADEV: AppOpenManager", "appOpenAd="+appOpenAd);
        this.application = application;
        // Both registrations are needed: the activity callbacks track which activity an ad can
        // appear over, and the process observer supplies the foreground trigger.
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * This method is private and called only from showAdIfAvailable and the content callbacks, so
     * the first load starts only after a foreground where no ad was ready.
     */
    private void loadAd() {
        // Do not load an ad if an unexpired one is already available.
        if (isAdAvailable()) {
            return;
        }

        // The ad unit ID is read from remote config on every load, so a changed value applies to
        // the next request.
        String adUnitId = FirebaseRemoteConfig.getInstance().getString("APP_OPEN_AD_ID");

        OpenAd.load(this.application, adUnitId, createAdRequest(), 2, new OpenAd.LoadCallback() {
            @Override
            public void onLoaded(OpenAd ad) {
                // Storing the ad with the current time starts its four-hour validity window; a
                // failed load leaves the previous state untouched.
                AppOpenManager.this.appOpenAd = ad;
                AppOpenManager.this.loadTime = (new Date()).getTime();
            }

            @Override
            public void onLoadFailed(LoadAdError loadAdError) {
                Logger.log("NOVADEV: AppOpenManager", "error in loading");
            }
        });
    }

    /**
     * Builds a plain request unless the stored consent status equals the NON_PERSONALIZED name, in
     * which case the AdMob adapter gets an npa=1 extra; TextUtils.isEmpty treats null and ""
     * alike, so both give a plain request.
     */
    private synchronized AdRequest createAdRequest() {
        AdRequest.Builder builder = new AdRequest.Builder();
        if (!TextUtils.isEmpty(Settings.consentStatus)) {
            if(Settings.consentStatus.equals(ConsentStatus.NON_PERSONALIZED.name())){
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                builder = builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
            }
        }
        return builder.build();
    }

    /**
     * Utility method to check if ad was loaded less than n hours ago.
     */
    private boolean wasLoadedWithin(long numHours) {
        // Example: with numHours 4 the limit is 3,600,000 × 4 = 14,400,000 ms, so an ad loaded 3 h
        // 59 min ago passes and one loaded exactly 4 h ago does not, because the test is strict.
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    /**
     * Utility method that checks if ad exists and can be shown.
     */
    private boolean isAdAvailable() {
        return this.appOpenAd != null && wasLoadedWithin(4);
    }

    /**
     * Shows the ad if one isn't already showing.
     */
    private void showAdIfAvailable() {

        try {
            // Screens that are not an AdActivity are skipped with no callback; an AdActivity that
            // is not an AppOpenAdHost gets onOpenAdFailed so it can go on without waiting.
            if( !(currentActivity instanceof AdActivity) ) return;

            Logger.log("NOVADEV: AppOpenManager", "currentActivity.isAdShowing="+((AdActivity) currentActivity).isAdShowing());
            if(((AdActivity) currentActivity).isAdShowing()) return;

            final AdActivity adActivity = ((AdActivity) currentActivity);

            Logger.log("NOVADEV: AppOpenManager", "currentActivity="+currentActivity);
            if(!(adActivity instanceof AppOpenAdHost)){
                adActivity.onOpenAdFailed();
                return;
            }

            if(FirebaseRemoteConfig.getInstance().getBoolean("FB_AD_APP_OPEN_ONCE")){
                if(appOpenAdShownOnce) {
                    Logger.log("NOVADEV: AppOpenManager", "appOpenAdShowOnce ");
                    return;
                }
            }

            // Only show ad if there is not already an app open ad currently showing
            // and an ad is available.
            if (!AppOpenManager.adShowing && isAdAvailable()) {
                Logger.log("NOVADEV: AppOpenManager", "Will show ad.");

                // The callbacks capture adActivity instead of reading currentActivity later, so
                // the activity that triggered the show is the one notified even if another
                // activity starts meanwhile.
                FullScreenContentCallback fullScreenContentCallback =
                        new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {

                                // Set the reference to null so isAdAvailable() returns false.
                                AppOpenManager.this.appOpenAd = null;

                                Logger.log("NOVADEV: AppOpenManager", "onAdDismissedFullScreenContent novadevAdActivity="+adActivity);
                                adActivity.onOpenAdDismissed();
                                // Clearing the flag and then loading lets the next foreground show
                                // a fresh ad once that load completes.
                                AppOpenManager.adShowing = false;
                                loadAd();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                Logger.log("NOVADEV: AppOpenManager", "onAdFailedToShowFullScreenContent");
                                // The failed ad is dropped and a fresh one loaded, as after dismissal.
                                AppOpenManager.this.appOpenAd = null;
                                loadAd();
                                // adShowing is left unchanged here because it is only set when an
                                // ad actually appears.
                                adActivity.onOpenAdFailed();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                Logger.log("NOVADEV: AppOpenManager", "onAdShowedFullScreenContent");
                                AppOpenManager.adShowing = true;
                                appOpenAdShownOnce = true;
                                adActivity.onOpenAdShowed();
                            }
                        };

                appOpenAd.setContentCallback(fullScreenContentCallback);
                appOpenAd.show(currentActivity);

            } else {
                Logger.log("NOVADEV: AppOpenManager", "Can not show ad.");
                // With no ad ready, a load starts for a later foreground while the activity is
                // told at once to go on without an ad.
                loadAd();
                adActivity.onOpenAdFailed();
            }
        }catch (Exception e){
            // Any exception is printed and swallowed, so the lifecycle callback itself never
            // throws.
            e.printStackTrace();
        }

    }

    /**
     * Fires on process ON_START, when the app as a whole comes to the foreground, not on each
     * switch between its activities.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {

        // onAdStart is sent before the show attempt, so the activity learns of the foreground even
        // when no ad follows.
        if( currentActivity instanceof AdActivity ) ((AdActivity) currentActivity).onAdStart();
        Logger.log("NOVADEV: AppOpenManager", "onStart 1");
        showAdIfAvailable();
        Logger.log("NOVADEV: AppOpenManager", "onStart 2");
    }

    /**
     * ActivityLifecycleCallback methods.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Logger.log("NOVADEV: AppOpenManager", "onActivityStarted activity="+activity);
        // Started and resumed both update the reference, keeping it on the newest visible
        // activity.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Logger.log("NOVADEV: AppOpenManager", "onActivityResumed activity="+activity);
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Logger.log("NOVADEV: AppOpenManager", "onActivityDestroyed activity="+activity);
        // A null reference fails the instanceof check in showAdIfAvailable, so nothing is shown
        // until another activity starts or resumes.
        currentActivity = null;
    }
}
