/*
 * Collects the view ids that ConsentView.bindView and ConsentDialog look up in the inflated
 * consent layout. welcomeLayout and providersLayout become steps 0 and 1, in that order.
 */
package game.core.mobile.ads;

import com.bendev.flappyswitch.color.R;

/**
 * The view ids of the consent layout.
 */
public final class ResIds {
    public static final int consentToolbar = R.id.consent_toolbar;
    public static final int welcomeLayout = R.id.welcome_layout;
    public static final int providersLayout = R.id.providers_layout;
    public static final int agreeButton = R.id.agree_button;
    public static final int declineButton = R.id.decline_button;
    public static final int consentText = R.id.consent_text;
    public static final int privacyText = R.id.privacy_text;
    public static final int providersIntroText = R.id.providers_intro_text;
    public static final int ageText = R.id.age_text;
    /**
     * Shown only when ageStatus is "AGE_ASK".
     */
    public static final int ageCheckbox = R.id.age_checkbox;
    public static final int providersListText = R.id.providers_list_text;
    public static final int privacyPolicyText = R.id.privacy_policy_text;
    /**
     * Returns the view to step 0.
     */
    public static final int backButton = R.id.back_button;
}
