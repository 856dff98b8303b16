/*
 * Shows the launch screen, copies remote configuration into ConsentSettings and runs an age
 * consent check before starting AppActivity and finishing. Steps report completion by adding a
 * name to the listen set. The observer set up in onCreate calls jump once two distinct names are
 * present, "fetchConfig" and "onAfterAgeConsent", and the second is added only on the non-Huawei
 * consent path. For the "huawei" provider a splash ad is loaded instead, and jump comes from its
 * dismissal, its load failure, or the timeout. The hasPaused flag lets jump start AppActivity
 * once, and the lifecycle methods set or clear it around stops and restarts.
 */
package org.cocos2dx.cpp;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.bendev.flappyswitch.color.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.splash.SplashAdDisplayListener;
import com.huawei.hms.ads.splash.SplashView;

import ads.consent.AdTagConfigurator;
import ads.consent.AgeConsentChecker;
import ads.consent.ConsentSettings;
import ads.consent.DebugLog;
import ads.consent.StepListener;
import ads.consent.HmsChecker;

import java.util.HashSet;
import java.util.Set;

public class SplashActivity extends AppCompatActivity {
    /**
     * Delay in milliseconds for sendEmptyMessageDelayed, giving the ad five seconds before the
     * timeout jump.
     */
    private static final int AD_TIMEOUT = 5000;
    /**
     * Message code used both to schedule the pending timeout and to cancel it.
     */
    private static final int MSG_AD_TIMEOUT = 1001;
    private static final String TAG = SplashActivity.class.getSimpleName();
    /**
     * Stays null when Google Play services are unavailable, in which case fetchConfig is never
     * called.
     */
    protected FirebaseRemoteConfig mFirebaseRemoteConfig;
    private SplashView splashView;
    // Records the pause status of the ad page so that the jump happens only once.
    private boolean hasPaused = false;

    // Set the timer and default jump to AppActivity after the ad delay time.
    private final Handler timeoutHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The timeout does nothing while the window lacks focus.
            if (hasWindowFocus()) {
                jump();
            }
            // Returning false lets the Handler also run its own handleMessage for this message.
            return false;
        }
    });

    // Interface of the ad display event
    private final SplashAdDisplayListener adDisplayListener = new SplashAdDisplayListener() {
        // This method will be called when an ad is clicked.
        @Override
        public void onAdClick() {
            DebugLog.log(TAG, "SplashAdDisplayListener onAdClick.");
        }

        // This method will be called when the display of an ad starts.
        @Override
        public void onAdShowed() {
            DebugLog.log(TAG, "SplashAdDisplayListener onAdShowed.");
        }
    };

    // Interface of the ad loading event
    private final SplashView.SplashAdLoadListener splashAdLoadListener = new SplashView.SplashAdLoadListener() {
        // This method will be called when the ad is dismissed.
        @Override
        public void onAdDismissed() {
            DebugLog.log(TAG, "SplashAdLoadListener onAdDismissed.");
            // Jump to the app home screen.
            jump();
        }

        // This method will be called when the ad fails to be loaded.
        @Override
        public void onAdFailedToLoad(int errorCode) {
            DebugLog.log(TAG, "SplashAdLoadListener onAdFailedToLoad, errorCode: " + errorCode);
            // Jump to the app home screen.
            jump();
        }

        // This method will be called once ad resources are loaded.
        @Override
        public void onAdLoaded() {
            DebugLog.log(TAG, "SplashAdLoadListener onAdLoaded.");
        }
    };
    /**
     * Names of completed startup steps. Each update stores a new set, so observers receive a fresh
     * value, and the same step reported twice counts only once.
     */
    MutableLiveData<Set<String>> listen = new MutableLiveData<>();

    private void fetchConfig() {
        try {
            mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
            // 3600 * 5 seconds sets a minimum of five hours between fetches from the server.
            mFirebaseRemoteConfig.setConfigSettingsAsync(new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(3600L * 5L).build());
            // Reads once before fetching so that defaults or previously activated values reach
            // ConsentSettings even if the fetch never completes.
            getConfigParameters();
            mFirebaseRemoteConfig.fetchAndActivate()
                    .addOnCompleteListener(SplashActivity.this, new OnCompleteListener<Boolean>() {
                        @Override
                        public void onComplete(Task<Boolean> task) {
                            // Reads again so that newly activated values replace the earlier ones.
                            getConfigParameters();
                            DebugLog.log("fetchConfig", "onComplete");
                            Set<String> set = new HashSet<>();
                            if (listen.getValue() != null)
                                set = new HashSet<>(listen.getValue());
                            set.add("fetchConfig");
                            // The complete listener also runs for failed tasks, so a failure can
                            // report "fetchConfig" twice; the set absorbs the duplicate.
                            listen.setValue(set);
                        }
                    }).addOnFailureListener(SplashActivity.this, new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            DebugLog.log("fetchConfig", "onFailure");
                            Set<String> set = new HashSet<>();
                            if (listen.getValue() != null)
                                set = new HashSet<>(listen.getValue());
                            set.add("fetchConfig");
                            listen.setValue(set);
                        }
                    });
        } catch (Throwable throwable) {
            DebugLog.log(TAG, "mFirebaseRemoteConfig Ex");
            // Reports the step even when setup throws, so the two-step check in onCreate can still
            // be met.
            Set<String> set = new HashSet<>();
            if (listen.getValue() != null)
                set = new HashSet<>(listen.getValue());
            set.add("fetchConfig");
            listen.setValue(set);
        }
    }

    private void getConfigParameters() {
        Long version = mFirebaseRemoteConfig.getLong("version");
        String privacyLink = mFirebaseRemoteConfig.getString("privacy_link");
        String hideInterstitialAd = mFirebaseRemoteConfig.getString("HIDE_INTERSTITIAL_AD");
        String gdprAgeConfirm = mFirebaseRemoteConfig.getString("GDPR_AGE_CONFIRM");
        Boolean gdprAdmobPartners = mFirebaseRemoteConfig.getBoolean("GDPR_ADMOB_PARTNERS");
        String bannerId = mFirebaseRemoteConfig.getString("BANNER_ID");
        String interstitialId = mFirebaseRemoteConfig.getString("INTERSTITIAL_ID");

        ConsentSettings.getInstance().setGdprAgeConfirm(gdprAgeConfirm);
        ConsentSettings.getInstance().setGdprAdmobPartners(gdprAdmobPartners);
        ConsentSettings.getInstance().setPrivacyPolicyUrl(privacyLink);
        ConsentSettings.getInstance().setVersion(version);
        ConsentSettings.getInstance().setHideInterstitialFlag(hideInterstitialAd);
        ConsentSettings.getInstance().setBannerId(bannerId);
        ConsentSettings.getInstance().setInterstitialId(interstitialId);

        String hwSplashAd = mFirebaseRemoteConfig.getString("HW_SPLASH_AD");
        String hwBannerId = mFirebaseRemoteConfig.getString("HW_BANNER_ID");
        String hwInterstitialId = mFirebaseRemoteConfig.getString("HW_INTERSTITIAL_ID");


        ConsentSettings.getInstance().setHwSplashAd(hwSplashAd);
        ConsentSettings.getInstance().setHwBannerId(hwBannerId);
        ConsentSettings.getInstance().setHwInterstitialId(hwInterstitialId);

        String fbAdsNetwork = mFirebaseRemoteConfig.getString("g_ads_network");
        DebugLog.log("fetchConfig", "fbAdsNetwork=" + fbAdsNetwork);
        // An empty value selects "admob", and any value other than "huawei" is used as given.
        // "huawei" leaves providerName unchanged while HMS is available and falls back to "admob"
        // when it is not.
        if (TextUtils.isEmpty(fbAdsNetwork)) {
            ConsentSettings.providerName = "admob";
        } else if ("huawei".equals(fbAdsNetwork)) {
            boolean isHuaweiAvailable = HmsChecker.isHmsAvailable(this);
            if (!isHuaweiAvailable) {
                ConsentSettings.providerName = "admob";
            }
        } else {
            ConsentSettings.providerName = fbAdsNetwork;
        }
    }

    // Jump to the app home screen, only once until the flag is reset.
    private void jump() {
        DebugLog.log(TAG, "jump hasPaused: " + hasPaused);
        // The flag is set before the activity starts, so later callers, such as a timeout firing
        // after the ad was dismissed, do nothing.
        if (!hasPaused) {
            hasPaused = true;
            DebugLog.log(TAG, "jump into application");
            // Jump to the app home screen.
            Intent intent = new Intent(SplashActivity.this, AppActivity.class);
            startActivity(intent);
            // Finishing removes the splash from the back stack, so back navigation does not return
            // to it.
            finish();
        }
    }

    private void loadAd() {
        DebugLog.log(TAG, "Start to load ad");
        // Obtain the ad resource request parameter.
        AdParam adParam = new AdParam.Builder().build();
        RelativeLayout adContainer = findViewById(R.id.splash_ad_view);
        splashView = new SplashView(this);
        // Set the ad display event callback.
        splashView.setAdDisplayListener(adDisplayListener);
        // Set the slogan image resource of the ad.
        splashView.setSloganResId(R.drawable.asplash);
        // Set the logo image resource of the app.
        splashView.setLogoResId(org.cocos2dx.lib.R.drawable.ic_launcher);
        // Set the media name.
        splashView.setMediaNameResId(org.cocos2dx.lib.R.string.app_name);
        // Specify the audio focus mode for video or poster play.
        splashView.setAudioFocusType(1);
        // Obtain the splash ad ID.
        String adId = ConsentSettings.getInstance().getHwSplashAd();
        DebugLog.log(TAG, "adId=" + adId);
        // An empty remote value falls back to the ad ID bundled in resources.
        if (TextUtils.isEmpty(adId)) {
            adId = getString(R.string.hw_ad_id_splash);
        }

        // Request ad resources.
        splashView.load(adId, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, adParam, splashAdLoadListener);
        DebugLog.log(TAG, "End to load ad");
        // Display the ad.
        adContainer.addView(splashView);
        // Set the ad timer.
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
        // The preceding removeMessages clears any earlier timeout, so each load leaves only one
        // pending.
        timeoutHandler.sendEmptyMessageDelayed(MSG_AD_TIMEOUT, AD_TIMEOUT);
    }

    /**
     * Applies the consent status to the chosen provider and sets the splash layout. It then either
     * loads the Huawei splash ad or shows a static background and reports its own step to listen.
     */
    private void onAfterAgeConsent(int status) {
        try {
            DebugLog.log("fetchConfig", "onAfterAgeConsent");
            if ("huawei".equals(ConsentSettings.providerName)) {
                AdTagConfigurator.applyRequestOptions(this, status);
            } else {
                AdTagConfigurator.applyChildTagging(this, status);
            }

            // The layout has to be set before findViewById can locate splash_ad_view here or in
            // loadAd.
            setContentView(R.layout.splash_layout);

            if ("huawei".equals(ConsentSettings.providerName)) {
                loadAd();
            } else {
                final RelativeLayout adContainer = findViewById(R.id.splash_ad_view);
                adContainer.setBackgroundResource(R.drawable.asplash);
                // Clears the flag so the observer's jump can still run even if an earlier stop set
                // it.
                hasPaused = false;
                Set<String> set = new HashSet<>();
                if (listen.getValue() != null)
                    set = new HashSet<>(listen.getValue());
                set.add("onAfterAgeConsent");
                listen.setValue(set);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private void onSplashAfterLoad() {
        // The listener forwards the consent status to onAfterAgeConsent.
        AgeConsentChecker ageConsentChecker = new AgeConsentChecker(this, new StepListener() {
            @Override
            public void onStep(int status) {
                onAfterAgeConsent(status);
            }
        }, false);
        ageConsentChecker.checkAgeConsent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so the window is created with it.
        setTheme(R.style.AppFullScreenTheme);
        super.onCreate(savedInstanceState);
        DebugLog.log(TAG, "onCreate");
        // Starting from an empty set means the observer's first delivery has size 0 and does
        // nothing.
        listen.setValue(new HashSet<String>());
        listen.observe(this, new Observer<Set<String>>() {
            @Override
            public void onChanged(Set<String> changedValue) {
                DebugLog.log("changedValue", "changedValue=" + changedValue + "--size=" + changedValue.size());
                // One name alone never exceeds size 1, so both distinct step names are needed
                // before jumping.
                if (changedValue.size() > 1) {
                    jump();
                }
            }
        });

        try {
            GoogleApiAvailability gapi = GoogleApiAvailability.getInstance();
            int result = gapi.isGooglePlayServicesAvailable(this);
            // Remote configuration is set up only when Play services report SUCCESS; anything
            // thrown by this check is ignored.
            if (result == ConnectionResult.SUCCESS) {
                mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
                fetchConfig();
            }
        } catch (Throwable ign) {
        }

        // Runs whether or not configuration was fetched, so consent is checked on every launch.
        onSplashAfterLoad();
    }

    @Override
    protected void onDestroy() {
        DebugLog.log(TAG, "SplashActivity onDestroy.");
        super.onDestroy();
        // Destroy the SplashView object.
        if (splashView != null) {
            // splashView is set only when loadAd ran on the Huawei path.
            splashView.destroyView();
        }
    }

    @Override
    protected void onPause() {
        DebugLog.log(TAG, "SplashActivity onPause.");
        super.onPause();
        // Pause the splash view.
        if (splashView != null) {
            splashView.pauseView();
        }
    }

    @Override
    protected void onRestart() {
        DebugLog.log(TAG, "SplashActivity onRestart.");
        super.onRestart();
        // Jump from the ad page to the app home screen.
        hasPaused = false;
        // After coming back from a stop, the flag is cleared and the app goes straight to
        // AppActivity instead of waiting again.
        jump();
    }

    @Override
    protected void onResume() {
        DebugLog.log(TAG, "SplashActivity onResume.");
        super.onResume();
        // Resume the splash view.
        if (splashView != null) {
            splashView.resumeView();
        }
    }

    @Override
    protected void onStop() {
        DebugLog.log(TAG, "SplashActivity onStop.");
        try {
            // Cancels the timeout so it cannot fire while the activity is stopped.
            timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Blocks jump until onRestart or the non-Huawei consent path clears the flag, so ad or
        // config callbacks arriving while stopped do not start AppActivity.
        hasPaused = true;
        super.onStop();
    }
}
