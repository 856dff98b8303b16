/*
 * Drives ConsentFlow on Robolectric activities to check when it stores a consent status and calls
 * its completion callback, and when it shows a ConsentDialog fragment instead. Lookup answers come
 * from files written through Host, and the publisher id comes from remote config. The stored
 * status outlives each activity, so a later run on a new activity can find an earlier answer.
 * ConsentSettings holds static state that setUp resets. Each run idles the main looper so the flow
 * and any dialog settle before the assertions.
 */
package ads.consent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import game.core.mobile.ads.AppStrings;
import game.core.mobile.ads.ResIds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testing.Host;

@RunWith(RobolectricTestRunner.class)
public class ConsentFlowTest {
    /** A host activity, which gets a dialog after a failed lookup. */
    public static class HostActivity extends AppCompatActivity implements ConsentHost {
    }

    /**
     * Counts completions across all runs in one test, so the assertions check a running total.
     */
    private int completed;

    @Before
    public void setUp() throws Exception {
        Host.dataFolder();
        // These statics are written by the flow and would otherwise carry over between tests.
        ConsentSettings.personalizedStatus = null;
        ConsentSettings.consentSubmitted = false;
        ConsentSettings.getInstance().setGdprAgeConfirm("");
        ConsentSettings.getInstance().setGdprAdmobPartners(null);
        ConsentSettings.getInstance().setPrivacyPolicyUrl("https://policy.example");
    }

    private Activity run(Class<? extends AppCompatActivity> type, boolean huawei, boolean force) {
        // setup() takes the activity through create, start and resume so a dialog fragment can be
        // attached.
        AppCompatActivity activity = Robolectric.buildActivity(type).setup().get();
        // The flag passed to requestConsent picks the Huawei lookup. force makes the flow ask even
        // when a status is already stored.
        new ConsentFlow(activity, FirebaseRemoteConfig.getInstance(), null, force, () -> completed++).requestConsent(huawei);
        // Idling runs all posted work, so the flow has finished and any dialog is attached before
        // returning.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static ConsentDialog dialog(Activity activity) {
        // Returns null when no dialog was shown, which several tests assert.
        return (ConsentDialog) activity.getFragmentManager().findFragmentByTag(ConsentDialog.class.getName());
    }

    private static View view(Activity activity, int id) {
        return dialog(activity).getDialog().findViewById(id);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    private static void click(Activity activity, int id) {
        view(activity, id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String stored(Activity activity) {
        // Uses a null default, so a run that stored nothing yields null.
        return ConsentFlow.getSharedString(activity, activity.getString(AppStrings.prefConsentStatusKey), null);
    }

    @Test
    public void googleOutsideTheEeaStoresPersonalizedAndCompletes() throws Exception {
        // in_eea false means no dialog: the flow stores PERSONALIZED, clears the need-consent
        // flag, marks consent as submitted and completes.
        Host.write("consent-google.json", "{\"pub-0000000000000000\":{\"in_eea\":false}}");
        Activity activity = run(AppCompatActivity.class, false, false);
        assertEquals(1, completed);
        assertEquals("PERSONALIZED", stored(activity));
        assertFalse(ConsentFlow.getSharedBoolean(activity, activity.getString(AppStrings.prefNeedConsentKey), true));
        assertTrue(ConsentSettings.consentSubmitted);
        assertNull(dialog(activity));
    }

    @Test
    public void googleInTheEeaAsksAnUnknownStatusAndAgreeIsKeptForTheNextRequest() {
        // Without a written answer the test expects the EEA case with an unknown status. The flow
        // shows a dialog that cannot be cancelled and does not complete yet.
        Activity activity = run(AppCompatActivity.class, false, false);
        assertEquals(0, completed);
        assertFalse(dialog(activity).isCancelable());
        // AdMob is listed first, followed by the partners in their given order.
        String providers = text(activity, ResIds.providersListText);
        assertTrue(providers.indexOf("AdMob") < providers.indexOf("Partner One"));
        assertTrue(providers.indexOf("Partner One") < providers.indexOf("Partner Two"));
        // Agreeing closes the dialog, completes and sets PERSONALIZED. The next run finds that
        // stored answer and completes without asking.
        click(activity, ResIds.agreeButton);
        assertEquals(1, completed);
        assertNull(dialog(activity));
        assertEquals("PERSONALIZED", ConsentSettings.personalizedStatus);

        Activity next = run(AppCompatActivity.class, false, false);
        assertEquals(2, completed);
        assertNull(dialog(next));
        assertEquals("PERSONALIZED", stored(next));
    }

    @Test
    public void aKnownStatusIsStoredUnlessConsentIsForced() {
        // The first run is declined, and the second run completes with the stored
        // NON_PERSONALIZED. The forced third run shows the dialog again without completing.
        click(run(AppCompatActivity.class, false, false), ResIds.declineButton);
        assertEquals("NON_PERSONALIZED", ConsentSettings.personalizedStatus);
        Activity known = run(AppCompatActivity.class, false, false);
        assertEquals("NON_PERSONALIZED", stored(known));
        assertEquals(2, completed);
        Activity forced = run(AppCompatActivity.class, false, true);
        assertEquals(2, completed);
        assertFalse(dialog(forced).isCancelable());
    }

    @Test
    public void aFailedLookupFallsBackToTheDialogsStoredAnswerAndOnlyAHostGetsASkippableDialog() throws Exception {
        // An unknown publisher makes the lookup fail. A plain activity then gets no dialog and
        // completes with PERSONALIZED.
        Host.write("remote_config.json", "{\"PUBLISHER_ID\":\"pub-unknown\"}");
        FirebaseRemoteConfig.getInstance().fetchAndActivate();
        shadowOf(Looper.getMainLooper()).idle();
        Activity plain = run(AppCompatActivity.class, false, false);
        assertEquals(1, completed);
        assertNull(dialog(plain));
        assertEquals("PERSONALIZED", ConsentSettings.personalizedStatus);

        // A ConsentHost activity gets a cancellable dialog instead, and the toolbar subtitle names
        // the failed publisher.
        Activity host = run(HostActivity.class, false, false);
        assertTrue(ConsentSettings.consentSubmitted);
        // The host run marks consent as submitted but completes only once the dialog is answered.
        assertEquals(1, completed);
        assertTrue(dialog(host).isCancelable());
        assertEquals("No consent information for publisher pub-unknown",
                ((Toolbar) view(host, ResIds.consentToolbar)).getSubtitle().toString());
        click(host, ResIds.declineButton);
        assertEquals(2, completed);

        // After the decline, a plain run falls back to NON_PERSONALIZED. Pressing back on a host
        // dialog also completes, which brings the count to four.
        run(AppCompatActivity.class, false, false);
        assertEquals("NON_PERSONALIZED", ConsentSettings.personalizedStatus);
        dialog(run(HostActivity.class, false, false)).getDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, completed);
    }

    @Test
    public void huaweiPathShowsItsPartnerListAndFollowsTheSameRules() throws Exception {
        Activity activity = run(AppCompatActivity.class, true, false);
        // Huawei partners are listed with hollow bullets after non-breaking spaces, unlike the
        // filled bullet used for the AdMob entry.
        assertEquals("\u00a0\u00a0\u25e6\u00a0Partner Three\n\u00a0\u00a0\u25e6\u00a0Partner Four",
                text(activity, ResIds.providersListText));
        click(activity, ResIds.declineButton);
        assertEquals(1, completed);
        // The declined answer is stored and found by later runs on either path.
        assertEquals("NON_PERSONALIZED", stored(run(AppCompatActivity.class, false, false)));
        assertEquals("NON_PERSONALIZED", stored(run(AppCompatActivity.class, true, false)));

        // need_consent false makes the Huawei path store PERSONALIZED without a dialog.
        Host.write("consent-huawei.json", "{\"need_consent\":false}");
        assertEquals("PERSONALIZED", stored(run(AppCompatActivity.class, true, false)));
        assertEquals(4, completed);

        // An answer file with no content counts as a failed lookup, so the host activity gets a
        // cancellable dialog and nothing completes.
        Host.write("consent-huawei.json", "");
        assertTrue(dialog(run(HostActivity.class, true, false)).isCancelable());
        assertEquals(4, completed);
    }

    @Test
    public void welcomeStepTextsLinkToTheProvidersStepAndBack() {
        Activity activity = run(AppCompatActivity.class, false, false);
        // On the welcome step the privacy text links to the policy URL resource, and both age
        // views stay hidden when no age confirmation is set.
        assertTrue(text(activity, ResIds.consentText).contains("Game"));
        Spanned privacy = (Spanned) ((TextView) view(activity, ResIds.privacyText)).getText();
        assertEquals(activity.getString(AppStrings.privacyPolicyUrl), privacy.getSpans(0, privacy.length(), URLSpan.class)[0].getURL());
        assertTrue(text(activity, ResIds.privacyPolicyText).contains("privacy policy"));
        assertEquals(View.GONE, view(activity, ResIds.ageText).getVisibility());
        assertEquals(View.GONE, view(activity, ResIds.ageCheckbox).getVisibility());

        // The providers intro carries no URL span. Its clickable span covers the word "ads" and
        // switches to the providers step, and the back button switches back.
        Spanned intro = (Spanned) ((TextView) view(activity, ResIds.providersIntroText)).getText();
        assertEquals(0, intro.getSpans(0, intro.length(), URLSpan.class).length);
        ClickableSpan link = intro.getSpans(0, intro.length(), ClickableSpan.class)[0];
        assertEquals("ads", intro.subSequence(intro.getSpanStart(link), intro.getSpanEnd(link)).toString());
        link.onClick(view(activity, ResIds.providersIntroText));
        assertEquals(View.GONE, view(activity, ResIds.welcomeLayout).getVisibility());
        assertEquals(View.VISIBLE, view(activity, ResIds.providersLayout).getVisibility());
        click(activity, ResIds.backButton);
        assertEquals(View.VISIBLE, view(activity, ResIds.welcomeLayout).getVisibility());
        assertEquals(View.GONE, view(activity, ResIds.providersLayout).getVisibility());
    }

    @Test
    public void anAskedAgeMustBeConfirmedBeforeAgree() {
        // With AGE_ASK, the age checkbox must be ticked. Agreeing while it is unticked only shows
        // a toast and does not complete.
        ConsentSettings.getInstance().setGdprAgeConfirm("AGE_ASK");
        Activity activity = run(AppCompatActivity.class, false, false);
        CheckBox age = (CheckBox) view(activity, ResIds.ageCheckbox);
        assertEquals(View.VISIBLE, age.getVisibility());
        age.setChecked(false);
        click(activity, ResIds.agreeButton);
        assertEquals(0, completed);
        assertEquals(activity.getString(AppStrings.ageRequiredMessage), ShadowToast.getTextOfLatestToast());
        age.setChecked(true);
        click(activity, ResIds.agreeButton);
        assertEquals(1, completed);

        // With AGE_MSG, only the age text is shown. With AdMob partners set, the forced run lists
        // the AdMob entry alone.
        ConsentSettings.getInstance().setGdprAgeConfirm("AGE_MSG");
        ConsentSettings.getInstance().setGdprAdmobPartners(true);
        Activity shown = run(AppCompatActivity.class, false, true);
        assertEquals(View.VISIBLE, view(shown, ResIds.ageText).getVisibility());
        assertEquals(View.GONE, view(shown, ResIds.ageCheckbox).getVisibility());
        assertEquals("\u00a0\u00a0\u2022\u00a0AdMob (how it uses data)", text(shown, ResIds.providersListText));
    }
}
