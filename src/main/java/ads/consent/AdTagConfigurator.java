/*
 * Pushes the consent status number into the process-wide request settings of the Huawei and Google
 * ad SDKs. Both methods compare only with STATUS_PERSONALIZED, so 0 or any other number takes the
 * restrictive choice, and each call builds a new configuration that holds just that one setting.
 */
package ads.consent;

import android.app.Activity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.huawei.hms.ads.HwAds;
import com.huawei.hms.ads.NonPersonalizedAd;
import com.huawei.hms.ads.RequestOptions;

/**
 * Tags the ad requests with AgeConsentChecker's status number.
 */
public class AdTagConfigurator {

    /** Huawei: non-personalized ads unless they are allowed; later ad requests carry the options. */
    public static void applyRequestOptions(Activity activity, int status) {
        // Example: status 1 gives ALLOW_ALL, while 0 or any other number gives
        // ALLOW_NON_PERSONALIZED.
        HwAds.setRequestOptions(new RequestOptions.Builder()
                .setNonPersonalizedAd(status == AgeConsentChecker.STATUS_PERSONALIZED
                        ? NonPersonalizedAd.ALLOW_ALL : NonPersonalizedAd.ALLOW_NON_PERSONALIZED)
                .build());
    }

    /** AdMob: without consent the user is treated as under the age of consent. */
    public static void applyChildTagging(Activity activity, int status) {
        // Status 1 tags FALSE; any other number tags TRUE.
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder()
                .setTagForUnderAgeOfConsent(status == AgeConsentChecker.STATUS_PERSONALIZED
                        ? RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_FALSE
                        : RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE)
                .build());
    }
}
