/*
 * Checks the splash screen's flow: which ad provider it settles on, the consent step, the splash
 * ad, and when it moves on to AppActivity. setUp gives each test a new data folder whose consent
 * answers ask for no consent, sets huawei as the starting provider, clears the stored Huawei
 * splash ad id and installs Play services. Single tests then add HMS core, remove Play services or
 * rewrite data files before starting. Each start builds the activity, gives it window focus and
 * drains due tasks. Because started() consumes the next intent, a second call that returns null
 * proves the game was opened only once.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.Host.log;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import ads.consent.ConsentDialog;
import ads.consent.ConsentSettings;

import com.bendev.flappyswitch.color.R;
import com.huawei.hms.ads.splash.SplashView;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import testing.Host;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private ActivityController<SplashActivity> controller;

    @Before
    public void setUp() throws Exception {
        Host.dataFolder();
        Host.write("consent-google.json", "{\"pub-0000000000000000\":{\"in_eea\":false}}");
        Host.write("consent-huawei.json", "{\"need_consent\":false}");
        // providerName is static and is read by the next start, which may rewrite it, so each test
        // sets it again.
        ConsentSettings.providerName = "huawei";
        // Clears a splash ad id that an earlier start may have left in the settings singleton.
        ConsentSettings.getInstance().setHwSplashAd(null);
        Host.install("com.google.android.gms");
    }

    private SplashActivity start(String remoteConfig) throws Exception {
        // With null, remote_config.json stays as the data folder already has it, including a file
        // an earlier start in the same test wrote.
        if (remoteConfig != null) {
            Host.write("remote_config.json", remoteConfig);
        }
        controller = Robolectric.buildActivity(SplashActivity.class).setup();
        controller.windowFocusChanged(true);
        // idle(0) runs the tasks that are due now without moving the looper clock.
        idle(0);
        return controller.get();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void adMobPathShowsTheSplashAndOpensTheGameOnceBothStepsAreDone() throws Exception {
        // With HMS core not installed, the empty network entry leads to admob, even though setUp
        // chose huawei.
        SplashActivity activity = start("{\"g_ads_network\":\"\",\"GDPR_AGE_CONFIRM\":\"AGE_ASK\"}");
        assertEquals("admob", ConsentSettings.providerName);
        assertEquals("AGE_ASK", ConsentSettings.getInstance().getGdprAgeConfirm());
        assertNotNull(activity.findViewById(R.id.splash_ad_view).getBackground());
        assertEquals(List.of("RequestConfiguration{tagForUnderAgeOfConsent=0}"), log("MobileAds"));
        // The game opens once both steps are done. The next call returns null, so it opened only
        // once, and the splash screen finishes.
        assertEquals(AppActivity.class.getName(), started().getComponent().getClassName());
        assertNull(started());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutPlayServicesTheFetchStepIsNeverDoneSoTheAdMobSplashStays() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage("com.google.android.gms");
        ConsentSettings.providerName = "admob";
        start(null);
        // Without Play services, 10 s of looper time pass and still no activity starts.
        idle(10000);
        assertNull(started());
    }

    @Test
    public void aFailedFetchCountsOnceAsDone() throws Exception {
        Host.install("com.huawei.hwid");
        // An unknown provider with HMS core installed makes the fetch fail. That failure counts as
        // done once, so exactly one start follows.
        ConsentSettings.providerName = "other";
        start(null);
        assertEquals(AppActivity.class.getName(), started().getComponent().getClassName());
        assertNull(started());
    }

    @Test
    public void providerChoice() throws Exception {
        // huawei without HMS core falls back to admob. Once HMS core is installed and the provider
        // is reset, huawei stays. unity is kept as given.
        start("{\"g_ads_network\":\"huawei\"}");
        assertEquals("admob", ConsentSettings.providerName);
        Host.install("com.huawei.hwid");
        ConsentSettings.providerName = "huawei";
        start("{\"g_ads_network\":\"huawei\"}");
        assertEquals("huawei", ConsentSettings.providerName);
        start("{\"g_ads_network\":\"unity\"}");
        assertEquals("unity", ConsentSettings.providerName);
    }

    @Test
    public void huaweiPathShowsTheSplashAdUntilItIsDismissedOrFailsToLoad() throws Exception {
        Host.install("com.huawei.hwid");
        // need_consent true makes the consent dialog appear. In splash-ads.json, true for an ad id
        // makes it load, and false makes it fail.
        Host.write("consent-huawei.json", "{\"need_consent\":true}");
        Host.write("splash-ads.json", "{\"remote-id\":true}");
        SplashActivity activity = start("{\"g_ads_network\":\"huawei\",\"HW_SPLASH_AD\":\"remote-id\"}");
        ConsentDialog dialog = (ConsentDialog) activity.getFragmentManager().findFragmentByTag(ConsentDialog.class.getName());
        // Declining leads to a load with nonPersonalizedAd=1. When no dialog is shown, the later
        // test loads with 0.
        dialog.getDialog().findViewById(R.id.decline_button).performClick();
        idle(0);
        SplashView ad = (SplashView) ((ViewGroup) activity.findViewById(R.id.splash_ad_view)).getChildAt(0);
        assertEquals("Game", ((TextView) ((ViewGroup) ad.getChildAt(1)).getChildAt(1)).getText().toString());
        assertEquals(List.of("load remote-id AdParam{RequestOptions{nonPersonalizedAd=1}}"), log("SplashAd"));
        assertNull(started());
        // The game opens after 3 s of looper time, and 5 s more start nothing further.
        idle(3000);
        assertEquals(AppActivity.class.getName(), started().getComponent().getClassName());
        idle(5000);
        assertNull(started());

        Host.write("splash-ads.json", "{\"remote-id\":false}");
        // This start reuses the config with HW_SPLASH_AD remote-id, now set to fail. The
        // SplashView stays empty and the game opens within 1 s.
        SplashView failing = (SplashView) ((ViewGroup) start(null).findViewById(R.id.splash_ad_view)).getChildAt(0);
        assertEquals(0, failing.getChildCount());
        assertNull(started());
        idle(1000);
        assertEquals(AppActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void aPausedSplashAdLeavesTheJumpToTheTimeoutWhichNeedsWindowFocus() throws Exception {
        Host.install("com.huawei.hwid");
        start("{\"g_ads_network\":\"huawei\"}");
        assertEquals(List.of("load hw-splash-ad AdParam{RequestOptions{nonPersonalizedAd=0}}"), log("SplashAd"));
        // While paused and without window focus, 5 s pass with no jump. The second start keeps its
        // focus while paused, and the timeout then opens the game.
        controller.pause();
        controller.windowFocusChanged(false);
        idle(5000);
        assertNull(started());

        start("{\"g_ads_network\":\"huawei\"}");
        controller.pause();
        idle(5000);
        assertEquals(AppActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void aRestartAfterStopOpensTheGame() throws Exception {
        Host.install("com.huawei.hwid");
        start("{\"g_ads_network\":\"huawei\"}");
        // After stop, nothing starts even over 10 s. restart opens the game at once, with no
        // idling.
        controller.pause().stop();
        idle(10000);
        assertNull(started());
        controller.restart();
        assertEquals(AppActivity.class.getName(), started().getComponent().getClassName());
    }
}
