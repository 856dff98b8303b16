/*
 * Runs an ads consent check through either the Google or the Huawei consent SDK and publishes the
 * outcome in the static fields of ConsentSettings and in a stored status string. requestConsent
 * picks the SDK, and each request method starts an asynchronous update. On success it stores
 * whether consent is needed, then shows a non-skippable ConsentDialog or records PERSONALIZED or
 * NON_PERSONALIZED and calls the listener. On failure it falls back to the last stored status and
 * shows a skippable dialog with the error when the activity implements ConsentHost, otherwise it
 * completes. The progress view is hidden once either SDK answers.
 */
package ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.consent.AdProvider;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.consent.DebugGeography;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.huawei.hms.ads.consent.constant.DebugNeedConsent;
import com.huawei.hms.ads.consent.inter.Consent;
import com.huawei.hms.ads.consent.inter.ConsentUpdateListener;

import game.core.mobile.ads.AppStrings;

import java.util.List;

public class ConsentFlow {

    private AppCompatActivity activity;
    private FirebaseRemoteConfig remoteConfig;
    /**
     * When true, the dialog is shown even if the SDK already holds a PERSONALIZED or
     * NON_PERSONALIZED answer; it is also passed on to ConsentDialog.
     */
    private boolean forceConsent;
    /**
     * Optional spinner; every hide is null-checked, so null is allowed, and it is hidden on every
     * success, failure and synchronous exception path.
     */
    private RelativeLayout progressView;
    private final ConsentListener completionListener;

    public ConsentFlow(AppCompatActivity activity, FirebaseRemoteConfig remoteConfig, RelativeLayout progressView, boolean forceConsent, ConsentListener completionListener) {
        this.activity = activity;
        this.remoteConfig = remoteConfig;
        this.forceConsent = forceConsent;
        this.progressView = progressView;
        this.completionListener = completionListener;
    }

    /**
     * The four preference helpers all read and write the same private preferences file, so values
     * written here are visible to any other code using that file name.
     */
    public static Boolean getSharedBoolean(Context context, String key, boolean defaultValue) {
        SharedPreferences prefs =
                context.getSharedPreferences("Cocos2dxPrefsFile",
                        Context.MODE_PRIVATE);
        return prefs.getBoolean(key, defaultValue);
    }

    public static String getSharedString(Context context, String key, String defaultValue) {
        SharedPreferences prefs =
                context.getSharedPreferences("Cocos2dxPrefsFile",
                        Context.MODE_PRIVATE);
        return prefs.getString(key, defaultValue);
    }

    /**
     * apply() writes asynchronously, but the in-memory preferences update at once, so a
     * getSharedString right after sees the new value.
     */
    public static void putSharedString(Context ctx, String key, String value) {
        SharedPreferences settings =
                ctx.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        editor.apply();
    }

    private static void putSharedBoolean(Context ctx, String key, boolean value) {
        SharedPreferences settings =
                ctx.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * The completion listener goes to the dialog instead of being called here, so finishing the
     * flow is left to the dialog.
     */
    private void showGoogleConsentDialog(boolean skippable, List<AdProvider> adProviders, String message){
        ConsentDialog dialog = ConsentDialog.newInstanceForProviders(skippable, adProviders, forceConsent, message, completionListener);
        dialog.show(activity.getSupportFragmentManager(), ConsentDialog.class.getName());
    }

    /**
     * Same as the Google variant but takes Huawei's AdProvider type and uses the other factory
     * method.
     */
    private void showHuaweiConsentDialog(boolean skippable, List<com.huawei.hms.ads.consent.bean.AdProvider> adProviders, String message){
        ConsentDialog dialog = ConsentDialog.newInstance(skippable, adProviders, forceConsent, message, completionListener);
        dialog.show(activity.getSupportFragmentManager(), ConsentDialog.class.getName());
    }

    public void requestGoogleConsent() {

        // The publisher ID comes from a string resource unless remote config supplies a non-empty
        // PUBLISHER_ID, which then replaces it.
        String[] publisherIds = {activity.getString(AppStrings.defaultPublisherId)};
        if (!TextUtils.isEmpty(remoteConfig.getString("PUBLISHER_ID"))) {
            publisherIds = new String[]{
                    remoteConfig.getString("PUBLISHER_ID")

            };
        }
        ConsentInformation consentInformation = ConsentInformation.getInstance(activity);
        // Only when both debug flags are set: registers the test devices and forces EEA geography
        // so the consent dialog path runs on a test device.
        if (DebugFlags.debugMode && DebugFlags.debugEea) {
            consentInformation.addTestDevice(ConsentSettings.testDeviceIdOne);
            consentInformation.addTestDevice(ConsentSettings.testDeviceIdTwo);
            consentInformation.setDebugGeography(DebugGeography.DEBUG_GEOGRAPHY_EEA);

        }


        // Cleared before the async request so readers see no submitted consent until a callback or
        // the dialog sets it again.
        ConsentSettings.consentSubmitted = false;
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                try {
                    // User's consent status successfully updated.

                    boolean inEeaOrUnknown = ConsentInformation.getInstance(activity).isRequestLocationInEeaOrUnknown();
                    // Whether consent is needed is saved before any branch, so it is stored even
                    // when a dialog follows.
                    putSharedBoolean(activity, activity.getString(AppStrings.prefNeedConsentKey), inEeaOrUnknown);
                    // Outside the EEA no consent is asked: the status is set to PERSONALIZED,
                    // saved and reported at once.
                    if (!inEeaOrUnknown) {

                        ConsentSettings.consentSubmitted = true;
                        ConsentSettings.personalizedStatus = "PERSONALIZED";
                        putSharedString(activity, activity.getString(AppStrings.prefConsentStatusKey), "PERSONALIZED");
                        if (completionListener != null)
                            completionListener.completed();
                    } else {
                        // Inside the EEA or unknown: forced mode or an UNKNOWN status means the
                        // user must answer; the dialog is not skippable and lists the SDK's ad
                        // providers.
                        if (forceConsent || consentStatus.equals(ConsentStatus.UNKNOWN)) {
                            List<AdProvider> adProviders = ConsentInformation.getInstance(activity).getAdProviders();
                            showGoogleConsentDialog(false, adProviders, null);
                        } else {
                            // Otherwise the SDK's earlier answer is reused: NON_PERSONALIZED stays
                            // NON_PERSONALIZED, any other known status becomes PERSONALIZED.
                            ConsentSettings.personalizedStatus = "PERSONALIZED";
                            if (consentStatus.equals(ConsentStatus.NON_PERSONALIZED))
                                ConsentSettings.personalizedStatus = "NON_PERSONALIZED";


                            ConsentSettings.consentSubmitted = true;
                            putSharedString(activity, activity.getString(AppStrings.prefConsentStatusKey), ConsentSettings.personalizedStatus);
                            if (completionListener != null)
                                completionListener.completed();
                        }
                    }
                } finally {
                    // In a finally block so the spinner hides even if a branch above throws.
                    if (progressView != null)
                        progressView.setVisibility(View.GONE);

                }

            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // Falls back to the last saved status; with nothing saved the default "UNKNOWN"
                // gives PERSONALIZED, and only a stored "NON_PERSONALIZED" keeps non-personalized
                // ads.
                String storedStatus = getSharedString(activity, activity.getString(AppStrings.prefConsentStatusKey), "UNKNOWN");
                if (!TextUtils.isEmpty(storedStatus) && storedStatus.equals(ConsentStatus.NON_PERSONALIZED.name())) {
                    ConsentSettings.personalizedStatus = "NON_PERSONALIZED";
                } else {
                    ConsentSettings.personalizedStatus = "PERSONALIZED";
                }
                ConsentSettings.consentSubmitted = true;


                if (progressView != null)
                    progressView.setVisibility(View.GONE);
                // Consent is already marked submitted above, so a host activity gets an optional
                // skippable dialog showing the error, while any other activity completes at once.
                if (activity instanceof ConsentHost) {
                    showGoogleConsentDialog(true, null, errorDescription);

                } else if (completionListener != null) {
                    completionListener.completed();
                }

                // User's consent status failed to update.
            }
        });
    }

    public void requestConsent(boolean useHuawei) {
        // The catch only covers exceptions thrown while starting a request; exceptions inside the
        // async callbacks happen later and are not caught here.
        try {

            // true selects the Huawei consent SDK, false the Google one
            if (useHuawei) {
                requestHuaweiConsent();
            } else {
                requestGoogleConsent();
            }

        } catch (Exception ex) {
            // A synchronous failure ends the flow as submitted, leaving whatever
            // personalizedStatus was already set.
            ConsentSettings.consentSubmitted = true;
            if (progressView != null)
                progressView.setVisibility(View.GONE);
            if (completionListener != null)
                completionListener.completed();
        }
    }

    public void requestHuaweiConsent() {
        DebugLog.log("hwiConsentRequest", " 1");
        Consent consentInfo = Consent.getInstance(activity);
        // In debug mode the SDK's own test device ID is read and registered, and the SDK is forced
        // to report that consent is needed.
        if (DebugFlags.debugMode && DebugFlags.debugEea) {

            DebugLog.log("hwiConsentRequest", " 2");
            String deviceId = Consent.getInstance(activity).getTestDeviceId();
            Consent.getInstance(activity).addTestDeviceId(deviceId);
            Consent.getInstance(activity).setDebugNeedConsent(DebugNeedConsent.DEBUG_NEED_CONSENT);
        }
        consentInfo.requestConsentUpdate(new ConsentUpdateListener() {
            @Override
            public void onSuccess(com.huawei.hms.ads.consent.constant.ConsentStatus consentStatus, boolean isNeedConsent, List<com.huawei.hms.ads.consent.bean.AdProvider> adProviders) {
                try {
                    DebugLog.log("hwiConsentRequest", " 3 isNeedConsent= " + isNeedConsent);
                    // User's consent status successfully updated.

                    putSharedBoolean(activity, activity.getString(AppStrings.prefNeedConsentKey), isNeedConsent);
                    // isNeedConsent plays the role of the EEA check in the Google flow: false
                    // means PERSONALIZED is stored and reported with no dialog.
                    if (!isNeedConsent) {
                        ConsentSettings.consentSubmitted = true;
                        ConsentSettings.personalizedStatus = "PERSONALIZED";
                        putSharedString(activity, activity.getString(AppStrings.prefConsentStatusKey), "PERSONALIZED");
                        if (completionListener != null) {

                            completionListener.completed();
                        }
                    } else {
                        // A needed consent with forced mode or UNKNOWN status opens the
                        // non-skippable dialog with the providers from this callback.
                        if (forceConsent || consentStatus.equals(com.huawei.hms.ads.consent.constant.ConsentStatus.UNKNOWN)) {
                            showHuaweiConsentDialog(false, adProviders, null);
                        } else {
                            ConsentSettings.personalizedStatus = "PERSONALIZED";
                            if (consentStatus.equals(com.huawei.hms.ads.consent.constant.ConsentStatus.NON_PERSONALIZED))
                                ConsentSettings.personalizedStatus = "NON_PERSONALIZED";
                            ConsentSettings.consentSubmitted = true;
                            putSharedString(activity, activity.getString(AppStrings.prefConsentStatusKey), ConsentSettings.personalizedStatus);
                            if (completionListener != null)
                                completionListener.completed();
                        }
                    }
                } finally {
                    if (progressView != null)
                        progressView.setVisibility(View.GONE);

                }
            }

            @Override
            public void onFail(String errorDescription) {
                // Compared against the name of the Google enum constant, which is the same
                // "NON_PERSONALIZED" string that both flows store.
                String storedStatus = getSharedString(activity, activity.getString(AppStrings.prefConsentStatusKey), "UNKNOWN");
                if (!TextUtils.isEmpty(storedStatus) && storedStatus.equals(ConsentStatus.NON_PERSONALIZED.name())) {
                    ConsentSettings.personalizedStatus = "NON_PERSONALIZED";
                } else {
                    ConsentSettings.personalizedStatus = "PERSONALIZED";
                }
                ConsentSettings.consentSubmitted = true;
                // User's consent status failed to update.
                if (progressView != null)
                    progressView.setVisibility(View.GONE);
                // Mirrors the Google failure path: a host activity gets the skippable error
                // dialog, others complete.
                if (activity instanceof ConsentHost) {
                    showHuaweiConsentDialog(true, null, errorDescription);
                } else if (completionListener != null) {
                    completionListener.completed();
                }
            }
        });
    }
}
