/*
 * Collects the string resource ids used by ConsentView and ConsentDialog, so those classes never
 * name the generated R class. Each value is an id passed to getString, with its format argument
 * noted where one is expected.
 */
package game.core.mobile.ads;

import com.bendev.flappyswitch.color.R;

/**
 * The string resources of the consent flow and its dialog.
 */
public final class AppStrings {
    /**
     * Label of the data-usage link after the AdMob entry.
     */
    public static final int adMobDataUsageLabel = R.string.ad_mob_data_usage_label;
    public static final int appName = R.string.app_name;
    /** Formatted with the game name. */
    public static final int consentMessage = R.string.consent_message;
    public static final int privacyPolicyUrl = R.string.privacy_policy_url;
    /** Formatted with the privacy policy URL. */
    public static final int privacyMessage = R.string.privacy_message;
    /** Formatted with the label of the link that opens the providers step. */
    public static final int providersLinkMessage = R.string.providers_link_message;
    /**
     * Parsed as HTML and shown only when ageStatus is "AGE_MSG".
     */
    public static final int ageMessage = R.string.age_message;
    /** Formatted with a privacy policy URL. */
    public static final int privacyPolicyLink = R.string.privacy_policy_link;
    /** Formatted with the privacyPolicyLink text. */
    public static final int privacyPolicyMessage = R.string.privacy_policy_message;
    /**
     * Snackbar text shown when the age box is unchecked on agree.
     */
    public static final int ageRequiredMessage = R.string.age_required_message;
    public static final int consentTitle = R.string.consent_title;
    public static final int defaultPublisherId = R.string.default_publisher_id;
    public static final int prefNeedConsentKey = R.string.pref_need_consent_key;
    /**
     * Key under which ConsentDialog.finish stores the status string.
     */
    public static final int prefConsentStatusKey = R.string.pref_consent_status_key;
}
