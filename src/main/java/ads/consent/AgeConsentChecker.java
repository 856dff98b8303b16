/*
 * Starts ConsentFlow with the shared remote config. When the flow runs its completion callback,
 * ConsentSettings.personalizedStatus is turned into one of the two status numbers for the
 * StepListener.
 */
package ads.consent;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Runs the consent flow for the app's ad provider, the Huawei SDK for "huawei" and the Google one
 * otherwise, and then hands the outcome to the listener as a status number.
 */
public class AgeConsentChecker {
    /** Status numbers: the user allowed personalized ads, or did not. */
    public static final int STATUS_PERSONALIZED = 1;
    public static final int STATUS_NON_PERSONALIZED = 0;

    private final AppCompatActivity activity;
    private final StepListener listener;
    private final boolean forceConsent;

    public AgeConsentChecker(AppCompatActivity activity, StepListener listener, boolean forceConsent) {
        this.activity = activity;
        this.listener = listener;
        this.forceConsent = forceConsent;
    }

    public void checkAgeConsent() {
        // providerName is read now, but personalizedStatus is read only when the callback runs.
        // Only the exact string "NON_PERSONALIZED" yields 0, so a null status yields 1.
        new ConsentFlow(activity, FirebaseRemoteConfig.getInstance(), null, forceConsent,
                () -> listener.onStep("NON_PERSONALIZED".equals(ConsentSettings.personalizedStatus)
                        ? STATUS_NON_PERSONALIZED : STATUS_PERSONALIZED))
                .requestConsent("huawei".equals(ConsentSettings.providerName));
    }
}
