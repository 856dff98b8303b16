/*
 * Builds and drives the two-step consent UI inside a view tree it does not own. bindView registers
 * the welcome and provider layouts in stepViews, fills their HTML texts and wires the buttons. The
 * intro link, the back button and handleBack only move currentStep, and updateStepVisibility shows
 * the matching layout. Agree, after the age check, or decline writes the status to ConsentSettings
 * and to both SDKs; finishConsent then calls the ConfirmCallback. Provider lists come from statics
 * set by the caller, and the age mode comes from ConsentSettings at construction.
 */
package ads.consent;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.ads.consent.AdProvider;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.material.snackbar.Snackbar;
import com.huawei.hms.ads.consent.inter.Consent;

import game.core.mobile.ads.AppStrings;
import game.core.mobile.ads.ResIds;

import java.util.ArrayList;
import java.util.List;

/**
 * Two-step consent view. Step 0 is the welcome layout and step 1 the provider list. A choice is
 * written to both the Google and the Huawei SDK.
 */
public class ConsentView {
    /**
     * Source of every string and of the Google and Huawei consent singletons.
     */
    private Activity activity;


    /**
     * Kept only so that a later step change can dismiss it.
     */
    private Snackbar snackbar = null;
    /**
     * Always 0 or 1 in this class, and used as the index into stepViews.
     */
    private int currentStep;

    /**
     * These statics are shared by all instances. They must be set before bindView, because the
     * provider text is built there.
     */
    public static boolean usePartnerList;
    private boolean canSkip;
    private String ageStatus;
    /**
     * Read by buildAdMobList; when null or empty, only the AdMob entry with its data-usage link is
     * shown.
     */
    public static List<AdProvider> adProviders;
    /**
     * Read by buildHuaweiProviderList when usePartnerList is true.
     */
    public static List<com.huawei.hms.ads.consent.bean.AdProvider> huaweiAdProviders;
    /**
     * Only stored; skipping and settings mode are already derived from it in the constructor.
     */
    public boolean fromSettings;
    /**
     * The list index equals the step number, because bindView adds welcome and then providers.
     * Call clearStepViews before binding again, or indexes 0 and 1 keep the first views.
     */
    private final List<LinearLayout> stepViews = new ArrayList<>();
    /**
     * Mirrors the checkbox and matters only when ageStatus is "AGE_ASK".
     */
    private boolean ageConfirmed;
    /**
     * Bundle keys written by saveState.
     */
    private static String stepKey = "KEY_STEP";
    private static String ageKey = "KEY_AGE_CONFIRMED";
    private boolean settingsMode;


    /**
     * ageConfirmed starts true, so the age check passes unless the user unchecks the box.
     * fromSettings turns off skipping and turns on settings mode.
     */
    ConsentView(Activity activity, boolean fromSettings) {
        this.activity = activity;
        this.fromSettings = fromSettings;
        currentStep = 0;
        ageConfirmed = true;
        canSkip = true;
        settingsMode = false;
        if (fromSettings) {
            canSkip = false;
            settingsMode = true;
        }

        // Read once here. "AGE_MSG" shows the age text, "AGE_ASK" shows the checkbox, and any
        // other value hides both.
        this.ageStatus = ConsentSettings.getInstance().getGdprAgeConfirm();

    }

    /**
     * Each call replaces the held reference, so only the latest snackbar can be dismissed by a
     * step change.
     */
    private void showSnackbar(int textId, View anchorView) {
        snackbar = Snackbar.make(anchorView, textId, Snackbar.LENGTH_LONG);
        snackbar.show();
    }


    /**
     * Only the view at currentStep stays visible. A held snackbar that is shown is dismissed and
     * dropped.
     */
    private void updateStepVisibility() {
        for (int i = 0; i < stepViews.size(); i++) {
            LinearLayout lay = stepViews.get(i);
            // Example: currentStep 1 hides index 0 and shows index 1. With no bound views the loop
            // does nothing.
            lay.setVisibility((i == currentStep) ? View.VISIBLE : View.GONE);
        }
        if (snackbar != null && snackbar.isShown()){
            snackbar.dismiss();
            snackbar = null;
        }
    }


    /**
     * Returns "" when the list is null or empty. If an exception occurs, entries already appended
     * are kept. "<br>" goes only between entries, never after the last one.
     */
    private String buildHuaweiProviderList() {
        StringBuilder sb = new StringBuilder();
        if (huaweiAdProviders != null && !huaweiAdProviders.isEmpty()) {
            try {
                for (int i = 0; i < huaweiAdProviders.size(); i++) {
                    com.huawei.hms.ads.consent.bean.AdProvider p = huaweiAdProviders.get(i);
                    sb.append("&nbsp;&nbsp;&#9702;&nbsp;") // ◦
                            .append(huaweiProviderLink(p));
                    // Example: providers A and B give "◦ A<br>◦ B", with each name linked to its
                    // privacy policy.
                    if (i < huaweiAdProviders.size() - 1) sb.append("<br>");
                }
            } catch (Exception ignored) {
            }
        }
        return sb.toString();
    }

    /**
     * The anchor is built by joining strings; Html.fromHtml parses it later.
     */
    private String providerLink(AdProvider p) {

        return "<a href=\"" + p.getPrivacyPolicyUrlString() + "\">" + p.getName() + "</a>";
    }

    private String buildLink(String text, String url) {
        return "<a href=\"" + url + "\">" + text + "</a>";
    }

    private String huaweiProviderLink(com.huawei.hms.ads.consent.bean.AdProvider p) {
        return "<a href=\"" + p.getPrivacyPolicyUrl() + "\">" + p.getName() + "</a>";
    }

    /**
     * The AdMob entry always comes first. Provider entries each start with "<br>".
     */
    private String buildAdMobList() {
        // Example: two providers with the partner flag false or null give the AdMob link, then
        // "<br>◦ A" and "<br>◦ B", with no data-usage link. A true flag gives only AdMob followed
        // by the link in parentheses.
        StringBuilder sb = new StringBuilder();
        sb.append("&nbsp;&nbsp;&#8226;&nbsp;")
                .append(buildLink("AdMob", "https://policies.google.com/privacy"));

        // A null personalized flag counts as false.
        if (adProviders == null || adProviders.isEmpty() ||
                (ConsentSettings.getInstance().getGdprAdmobPartners() != null && ConsentSettings.getInstance().getGdprAdmobPartners())) {
            sb.append(" (").append(buildLink(activity.getString(AppStrings.adMobDataUsageLabel),
                    "https://support.google.com/admob/answer/9012903")).append(")");
            return sb.toString();
        }

        // On an exception, the data-usage link is appended after any providers already written.
        try {
            for (AdProvider p : adProviders) {
                sb.append("<br>")
                        .append("&nbsp;&nbsp;&#9702;&nbsp;") // ◦
                        .append(providerLink(p));
            }
        } catch (Exception ignored) {
            // Example: a failure on the second provider leaves AdMob and the first provider,
            // followed by the link.
            sb.append(" (").append(buildLink(activity.getString(AppStrings.adMobDataUsageLabel),
                    "https://support.google.com/admob/answer/9012903")).append(")");
            return sb.toString();
        }
        return sb.toString();
    }

    private void setupConsentTexts(TextView mainText, TextView privacyText,
                                   TextView providersIntro, TextView ageText,
                                   CheckBox checkbox) {
        // Read once so that each text below takes the same branch.
        int sdk = Build.VERSION.SDK_INT;

        String gameName = activity.getString(AppStrings.appName);
        // The game name fills the message's format argument, and the result is parsed as HTML.
        String mainMsg = activity.getString(AppStrings.consentMessage, gameName);
        // On API 24+ the flags overload is used in legacy mode. Older versions use the
        // single-argument form.
        if (sdk >= Build.VERSION_CODES.N) mainText.setText(Html.fromHtml(mainMsg, Html.FROM_HTML_MODE_LEGACY));
        else mainText.setText(Html.fromHtml(mainMsg));

        String privacyUrl = activity.getString(AppStrings.privacyPolicyUrl);
        String privacyMsg = activity.getString(AppStrings.privacyMessage, privacyUrl);
        if (sdk >= Build.VERSION_CODES.N) privacyText.setText(Html.fromHtml(privacyMsg, Html.FROM_HTML_MODE_LEGACY));
        else privacyText.setText(Html.fromHtml(privacyMsg));
        // LinkMovementMethod is what makes the anchors in the parsed text respond to taps.
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());

        // "ads" is formatted into the message. Each resulting URLSpan then opens step 1 instead of
        // its URL.
        String linkLabel = "ads";
        // Parsed with the single-argument fromHtml on every API level, unlike the texts above.
        CharSequence seq = Html.fromHtml(activity.getString(AppStrings.providersLinkMessage, linkLabel));
        SpannableStringBuilder ssb = new SpannableStringBuilder(seq);
        // The span array is taken before the loop, so replacing spans inside the loop does not
        // disturb the iteration.
        URLSpan[] spans = ssb.getSpans(0, seq.length(), URLSpan.class);
        for (URLSpan span : spans) makeLinkClickable(ssb, span, this::showProvidersStep);
        providersIntro.setText(ssb);
        providersIntro.setMovementMethod(LinkMovementMethod.getInstance());

        String ageMsg = activity.getString(AppStrings.ageMessage);
        if (sdk >= Build.VERSION_CODES.N) ageText.setText(Html.fromHtml(ageMsg, Html.FROM_HTML_MODE_LEGACY));
        else ageText.setText(Html.fromHtml(ageMsg));
        ageText.setMovementMethod(LinkMovementMethod.getInstance());

        // Both start hidden; ageStatus decides which one, if either, is shown.
        checkbox.setVisibility(View.GONE);
        ageText.setVisibility(View.GONE);
        // A null or empty ageStatus leaves both hidden without any string compare.
        if (!TextUtils.isEmpty(ageStatus)) {
            if (ageStatus.equals("AGE_MSG")) ageText.setVisibility(View.VISIBLE);
            else if (ageStatus.equals("AGE_ASK")) {
                checkbox.setVisibility(View.VISIBLE);
                checkbox.setChecked(ageConfirmed);
                // Attached after setChecked, so setting the initial state does not call it.
                checkbox.setOnCheckedChangeListener(this::onAgeCheckChanged);
            }
        }
    }

    private void setupProviderText(TextView listText, TextView policyText) {
        // true selects the Huawei provider list, false the AdMob one.
        String partnerList = usePartnerList ? buildHuaweiProviderList() : buildAdMobList();
        // Uses the single-argument fromHtml on every API level.
        listText.setText(Html.fromHtml(partnerList));
        // Needed so that the provider anchors open their policy URLs.
        listText.setMovementMethod(LinkMovementMethod.getInstance());

        // The remote privacy URL is formatted into privacyPolicyLink, and that text is then
        // formatted into privacyPolicyMessage.
        String googleLink = activity.getString(AppStrings.privacyPolicyLink, ConsentSettings.getInstance().getPrivacyPolicyUrl());
        String policyFull = activity.getString(AppStrings.privacyPolicyMessage, googleLink);
        policyText.setText(Html.fromHtml(policyFull));
        policyText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Fails only when ageStatus is "AGE_ASK" and the box is unchecked. The snackbar is anchored to
     * the given view.
     */
    private boolean validateAgeCheck(View anchorView) {
        if (TextUtils.isEmpty(ageStatus)) {
            return true;
        }
        if (!ageStatus.equals("AGE_ASK")) {
            return true;
        }
        if (!ageConfirmed) {
            // The snackbar is the only feedback; the view stays on the current step.
            showSnackbar(AppStrings.ageRequiredMessage, anchorView);
            return false;
        }
        return true;
    }


    /**
     * PERSONALIZED is written to both SDKs, whichever path opened the dialog.
     */
    private void onAgreeClicked(View anchorView, ConfirmCallback callback, View v) {
        // A failed check returns before any status is written, so the callback is not run and the
        // dialog stays open.
        if (!validateAgeCheck(anchorView)) return;

        // Google Consent
        ConsentSettings.personalizedStatus = "PERSONALIZED";
        ConsentInformation.getInstance(activity).setConsentStatus(ConsentStatus.PERSONALIZED);

        // Huawei Consent
        Consent.getInstance(activity).setConsentStatus(com.huawei.hms.ads.consent.constant.ConsentStatus.PERSONALIZED);

        // Runs the callback, which in ConsentDialog stores the status string and dismisses.
        finishConsent(callback);
    }

    /**
     * Decline skips the age check.
     */
    private void onDeclineClicked(ConfirmCallback callback, View v) {
        // ConsentSettings gets the string that ConsentDialog.finish stores, and the two SDK calls
        // record the same choice.
        ConsentSettings.personalizedStatus = "NON_PERSONALIZED";
        ConsentInformation.getInstance(activity).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        Consent.getInstance(activity).setConsentStatus(com.huawei.hms.ads.consent.constant.ConsentStatus.NON_PERSONALIZED);
        finishConsent(callback);
    }

    /**
     * Same effect as handleBack, but it returns no result and also runs when already on step 0.
     */
    private void onBackClicked(View v) {
        currentStep = 0;
        updateStepVisibility();

    }

    /**
     * Run by the ClickableSpans that replace the intro text's links.
     */
    private void showProvidersStep() {
        currentStep = 1;
        updateStepVisibility();
    }

    private void onAgeCheckChanged(CompoundButton button, boolean isChecked) {
        ageConfirmed = isChecked;
    }


    /**
     * Replaces the URLSpan with a ClickableSpan over the same range and flags. Removing the
     * original stops the URL from opening.
     */
    private void makeLinkClickable(SpannableStringBuilder ssb, URLSpan span, Runnable action) {
        int start = ssb.getSpanStart(span);
        int end = ssb.getSpanEnd(span);
        int flags = ssb.getSpanFlags(span);
        // Reusing the original flags keeps the new span's behaviour at the range edges the same.
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                action.run();
            }
        }, start, end, flags);
        ssb.removeSpan(span);
    }

    /**
     * Set before the callback, so the callback already sees true.
     */
    private void finishConsent(ConfirmCallback callback) {
        ConsentSettings.consentSubmitted = true;
        // The callback runs synchronously inside the click handler.
        callback.onConfirm();

    }

    public void clearStepViews() {
        // Only the list is cleared; currentStep and ageConfirmed keep their values.
        stepViews.clear();
    }

    public void saveState(Bundle out) {
        // Writes currentStep and ageConfirmed under stepKey and ageKey.
        out.putInt(stepKey, currentStep);
        out.putBoolean(ageKey, ageConfirmed);
    }

    public boolean isSettingsMode() {
        return settingsMode;
    }

    private boolean isToolbarVisible() {
        // Always true, so bindView always shows the toolbar.
        return true;
    }

    public boolean isSkippable() {
        // false whenever the view was built with fromSettings.
        return canSkip;
    }


    /**
     * Returns true when back was consumed on step 1. false leaves handling to the caller.
     */
    public boolean handleBack() {
        // Example: on step 1 this moves to step 0 and returns true. On step 0 it returns false, so
        // the dialog's default back handling runs.
        if (currentStep > 0) {
            currentStep = 0;
            updateStepVisibility();
            return true;
        }
        return false;
    }

    /**
     * Texts are built before updateStepVisibility. The root view v anchors the age snackbar.
     */
    public void bindView(View v, ConfirmCallback callback) {
        Toolbar tb = v.findViewById(ResIds.consentToolbar);
        tb.setVisibility(isToolbarVisible() ? View.VISIBLE : View.GONE);
        // The title is set from a string resource id.
        tb.setTitle(AppStrings.consentTitle);

        LinearLayout layoutWelcome = v.findViewById(ResIds.welcomeLayout);
        LinearLayout layoutProviders = v.findViewById(ResIds.providersLayout);
        stepViews.add(layoutWelcome);
        stepViews.add(layoutProviders);

        Button btnAgree = v.findViewById(ResIds.agreeButton);
        Button btnDecline = v.findViewById(ResIds.declineButton);

        TextView mainConsentText = v.findViewById(ResIds.consentText);
        TextView privacyLinksText = v.findViewById(ResIds.privacyText);
        TextView adProvidersIntroText = v.findViewById(ResIds.providersIntroText);
        TextView ageText = v.findViewById(ResIds.ageText);
        CheckBox ageCheckbox = v.findViewById(ResIds.ageCheckbox);
        setupConsentTexts(mainConsentText, privacyLinksText, adProvidersIntroText, ageText, ageCheckbox);

        TextView providersListText = v.findViewById(ResIds.providersListText);
        TextView googlePrivacyText = v.findViewById(ResIds.privacyPolicyText);
        setupProviderText(providersListText, googlePrivacyText);
        // Shows only the step at currentStep, which is 0 for a new view.
        updateStepVisibility();

        // Agree gets the root view as the snackbar anchor; decline needs none because it never
        // validates.
        btnAgree.setOnClickListener(buttonView -> onAgreeClicked(v, callback, buttonView));
        btnDecline.setOnClickListener(buttonView -> onDeclineClicked(callback, buttonView));
        // The back button returns to step 0 from any step.
        v.findViewById(ResIds.backButton).setOnClickListener(this::onBackClicked);
    }


    /**
     * ConsentDialog passes its finish method here, and it runs once per agree or decline.
     */
    public interface ConfirmCallback {
        void onConfirm();

    }
}
