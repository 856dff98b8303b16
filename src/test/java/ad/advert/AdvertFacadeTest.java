/*
 * Robolectric tests of AdvertFacade, driven through the Host helpers. Each test resets shared
 * state in setUp, edits the demo answer's config, then starts ads with Host.startAds; some tests
 * first write networks.json to set how the test networks answer. Outcomes are checked through the
 * failure codes the facade hands to failures::add, through the views added to the activity's
 * content frame, and through the message lists Host.log returns for the AdNetwork, AdKit and
 * Analytics tags.
 */
package ad.advert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.Host.log;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import ad.diagnostic.AdDebugPanel;
import ad.diagnostic.AdvertHelper;
import ad.model.AdError;

import com.yodo1.sdk.kit.PrefsUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.cocos2dx.cpp.AppActivity;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.Host;

@RunWith(RobolectricTestRunner.class)
public class AdvertFacadeTest {
    /**
     * Receives every AdError in call order, so whole lists can be compared.
     */
    private final List<AdError> failures = new ArrayList<>();
    private JSONObject answer;
    private JSONObject config;

    @Before
    public void setUp() throws Exception {
        Host.dataFolder();
        Host.restartAds();
        answer = Host.demoAnswer();
        // config is the nested object inside answer, so puts on it change what startAds receives.
        config = answer.getJSONObject("config");
    }

    /**
     * Child 0 is the activity's own content, so views the facade adds appear from index 1.
     */
    private static ViewGroup content(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    @Test
    public void startBuildsThePlayListsAndHandsTheAdaptersPrivacyAndStart() throws Exception {
        // The child and logging flags are set before start so that the privacy line and the
        // list-building log are captured.
        AdvertFacade.setChild(true);
        AdvertFacade.setLogEnabled(true);
        // A video list naming only NetC and the interstitial master switch set to off leave both
        // show calls without a list, so each fails with ADVERT_ERROR_NO_ADLIST.
        config.put("Platform_VideoAdControl", new JSONArray("[{\"NetC\":{\"ratio\":\"1\",\"maxShowTimes\":\"1\"}}]"));
        config.put("Platform_InterstitialAdMasterSwitch", "off");
        Activity activity = Host.startAds(answer);
        AdvertFacade.setLogEnabled(false);

        assertTrue(log("AdNetwork").containsAll(List.of("neta started", "netb started",
                "neta privacy UserPrivacy{childDirected=true, hasUserConsent=false}")));
        // Banners stay ready even though the other two types have no list.
        assertTrue(AdvertFacade.isBannerReady(activity));
        assertTrue(log("AdKit").containsAll(List.of("[Yodo1AdvertHelper] bean: netb, percentage: -1.0",
                "[Yodo1AdvertHelper] bean: neta, percentage: 1.0")));
        assertFalse(AdvertFacade.showInterstitial(activity, failures::add));
        assertFalse(AdvertFacade.showVideo(activity, failures::add));
        assertEquals(List.of(AdError.ADVERT_ERROR_NO_ADLIST, AdError.ADVERT_ERROR_NO_ADLIST), failures);
    }

    @Test
    public void anUnknownAppKeyStartsNothing() {
        Activity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        AdvertFacade.loadAd(activity, "unknown");
        // Runs the work posted to the main looper, so the checks see everything loadAd scheduled.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AdvertFacade.isInterstitialReady(activity));
        assertTrue(log("AdNetwork").isEmpty());
    }

    @Test
    public void interstitialFallsBackToTheNextNetworkAndKeepsItsInterval() throws Exception {
        Activity activity = Host.startAds(answer);
        // Readiness asks netb to reload. The first show goes to neta, and a second show right
        // after fails only on the interval.
        assertTrue(AdvertFacade.isInterstitialReady(activity));
        assertTrue(log("AdNetwork").contains("netb reloads interstitial"));
        assertTrue(AdvertFacade.showInterstitial(activity, failures::add));
        assertTrue(log("AdNetwork").contains("neta shows interstitial"));
        assertFalse(AdvertFacade.showInterstitial(activity, failures::add));
        assertEquals(List.of(AdError.ADVERT_ERROR_MISS_INTERVAL), failures);
    }

    @Test
    public void aReadyNetworkWhoseShowFailsIsAskedToReloadAndTheNextOneShows() throws Exception {
        // With netb marked "cached", each type logs netb failing to show, neta showing, then netb
        // being asked to reload, and no failure reaches the callback.
        Host.write("networks.json", "{\"neta\":true,\"netb\":\"cached\"}");
        Activity activity = Host.startAds(answer);
        assertTrue(AdvertFacade.showInterstitial(activity, failures::add));
        assertTrue(AdvertFacade.showVideo(activity, failures::add));
        assertEquals(List.of("netb fails to show interstitial", "neta shows interstitial", "netb reloads interstitial",
                "netb fails to show rewarded video", "neta shows rewarded video", "netb reloads rewarded video"),
                log("AdNetwork").stream().filter(m -> m.contains("interstitial") || m.contains("video")).collect(Collectors.toList()));
        assertTrue(failures.isEmpty());
    }

    @Test
    public void videoReadyAsksUncachedNetworksToReloadAndShowFallsBack() throws Exception {
        // an empty ratio is no share, as "-1", and the list is still built
        config.put("Platform_VideoAdControl", new JSONArray("[{\"NetB\":{\"ratio\":\"\",\"maxShowTimes\":\"5\"}},{\"NetA\":{\"ratio\":\"40\",\"maxShowTimes\":\"5\"}}]"));
        Activity activity = Host.startAds(answer);
        // Video readiness asks netb to reload, and showing falls back to neta.
        assertTrue(AdvertFacade.isVideoReady(activity));
        assertTrue(log("AdNetwork").contains("netb reloads rewarded video"));
        assertTrue(AdvertFacade.showVideo(activity, failures::add));
        assertTrue(log("AdNetwork").contains("neta shows rewarded video"));
        assertTrue(failures.isEmpty());
    }

    @Test
    public void bannerReplacesTheCurrentOneAlignsAndHides() throws Exception {
        Activity activity = Host.startAds(answer);
        assertTrue(AdvertFacade.isBannerReady(activity));
        AdvertFacade.showBanner(activity, failures::add);
        // The second show replaces the first, so content still has only two children.
        AdvertFacade.showBanner(activity, failures::add);
        assertEquals(2, content(activity).getChildCount());
        TextView banner = (TextView) content(activity).getChildAt(1);
        assertEquals("neta banner", banner.getText().toString());
        // Alignment is applied as the banner's FrameLayout gravity.
        AdvertFacade.setBannerAlign(activity, Gravity.TOP);
        assertEquals(Gravity.TOP, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        AdvertFacade.hideBanner(activity);
        // Hiding removes the banner view.
        assertEquals(1, content(activity).getChildCount());
        assertTrue(failures.isEmpty());
    }

    @Test
    public void splashWaitsForItsLaunchCountThenTriesUnderShownNetworksFirst() throws Exception {
        Host.write("networks.json", "{\"neta\":true,\"netb\":true}");
        // With a launch count of 2, the first prepare and show fails with ADVERT_ERROR_NO_ADLIST.
        // Launches 2 and 3 then show, netb first and then neta.
        config.put("Platform_SplashAdShowFirstTimes", "2");
        Activity activity = Host.startAds(answer);
        AdvertHelper.getInstance().prepareSplashAds(activity);
        assertFalse(AdvertFacade.showSplash(activity, failures::add));
        assertEquals(List.of(AdError.ADVERT_ERROR_NO_ADLIST), failures);

        // Each loop pass counts as one more launch.
        for (int launch = 2; launch <= 3; launch++) {
            AdvertHelper.getInstance().prepareSplashAds(activity);
            assertTrue(AdvertFacade.showSplash(activity, failures::add));
        }
        assertEquals(List.of("netb shows splash", "neta shows splash"), log("AdNetwork").stream().filter(m -> m.contains("splash")).collect(Collectors.toList()));
        // Only the first launch failed.
        assertEquals(1, failures.size());
    }

    @Test
    public void eachFallbackChainEndsInItsError() throws Exception {
        // With both networks answering false, two interstitials, one video, one banner and one
        // splash each end in ADVERT_ERROR_LOADED_FAILED, five failures in all.
        Host.write("networks.json", "{\"neta\":false,\"netb\":false}");
        Activity activity = Host.startAds(answer);
        AdvertFacade.showInterstitial(activity, failures::add);
        AdvertFacade.showInterstitial(activity, failures::add);
        AdvertFacade.showVideo(activity, failures::add);
        AdvertFacade.showBanner(activity, failures::add);
        AdvertHelper.getInstance().prepareSplashAds(activity);
        AdvertHelper.getInstance().prepareSplashAds(activity);
        AdvertFacade.showSplash(activity, failures::add);
        assertEquals(List.of(AdError.ADVERT_ERROR_LOADED_FAILED, AdError.ADVERT_ERROR_LOADED_FAILED, AdError.ADVERT_ERROR_LOADED_FAILED,
                AdError.ADVERT_ERROR_LOADED_FAILED, AdError.ADVERT_ERROR_LOADED_FAILED), failures);
        // The splash tries netb first, then neta, and both are logged as having no splash ad.
        assertEquals(List.of("netb has no splash ad", "neta has no splash ad"),
                log("AdNetwork").stream().filter(m -> m.contains("splash")).collect(Collectors.toList()));

        failures.clear();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the interstitial, video and banner calls each fail with
        // ADVERT_ERROR_NETWORK.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        AdvertFacade.showInterstitial(activity, failures::add);
        AdvertFacade.showVideo(activity, failures::add);
        AdvertFacade.showBanner(activity, failures::add);
        assertEquals(List.of(AdError.ADVERT_ERROR_NETWORK, AdError.ADVERT_ERROR_NETWORK, AdError.ADVERT_ERROR_NETWORK), failures);
    }

    @Test
    public void disabledPlacementsFailWithTheirOwnEvent() throws Exception {
        // A disabled value given as the number 1 or as the string "1" both disable the placement.
        // Each show fails with ADVERT_ERROR_INVALID_PLACEMENT and logs its Analytics fail event.
        config.put("Platform_AdPlacementConfig", new JSONArray("[{\"code\":\"default\",\"type\":\"Interstitial\",\"disabled\":1},"
                + "{\"code\":\"default\",\"type\":\"Video\",\"disabled\":1},{\"code\":\"default\",\"type\":\"Banner\",\"disabled\":\"1\"}]"));
        Activity activity = Host.startAds(answer);
        assertFalse(AdvertFacade.showInterstitial(activity, failures::add));
        assertFalse(AdvertFacade.showVideo(activity, failures::add));
        AdvertFacade.showBanner(activity, failures::add);
        assertEquals(List.of(AdError.ADVERT_ERROR_INVALID_PLACEMENT, AdError.ADVERT_ERROR_INVALID_PLACEMENT,
                AdError.ADVERT_ERROR_INVALID_PLACEMENT), failures);
        assertTrue(log("Analytics").containsAll(List.of("InterstitialAdShow  fail", "VideoAdShow  fail", "BannerAdShow  fail")));
    }

    @Test
    public void setLogEnabledSwitchesLoggingOnAndOff() {
        AdvertFacade.setLogEnabled(true);
        // hideBanner with a null activity is used only to produce AdKit lines; with logging off,
        // the count stays the same.
        AdvertFacade.hideBanner(null);
        int logged = log("AdKit").size();
        assertTrue(logged > 0);
        AdvertFacade.setLogEnabled(false);
        AdvertFacade.hideBanner(null);
        assertEquals(logged, log("AdKit").size());
    }

    @Test
    public void aTestDeviceOfSourcePaGetsThePanelWhoseButtonsShowThroughTheFacade() throws Exception {
        // A test device from source "PA" adds the "Test Mode" button as content child 1. Its click
        // opens a popup whose children are read by index.
        answer.put("test_device", true).put("test_device_source", "PA");
        answer.put("debug", new JSONObject("{\"ad_list\":{\"bannerAdConfig\":{}}}"));
        Activity activity = Host.startAds(answer);
        Button testMode = (Button) content(activity).getChildAt(1);
        assertEquals("Test Mode", testMode.getText().toString());
        testMode.performClick();
        ViewGroup panel = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Child 0 shows the app key and the device id kept in preferences.
        assertEquals("AppKey: t\nDeviceId: " + PrefsUtils.getString(activity, "YDEVICEID"),
                ((TextView) panel.getChildAt(0)).getText().toString());
        assertEquals("BannerAd", ((Button) panel.getChildAt(3)).getText().toString());
        // Child 3 shows a banner as content child 2, child 4 hides it again, and child 1 shows an
        // interstitial.
        panel.getChildAt(3).performClick();
        assertEquals("neta banner", ((TextView) content(activity).getChildAt(2)).getText().toString());
        panel.getChildAt(4).performClick();
        assertEquals(2, content(activity).getChildCount());
        panel.getChildAt(1).performClick();
        assertTrue(log("AdNetwork").contains("neta shows interstitial"));

        // a second activity, given the button by the app, gets a panel whose buttons act on it
        Activity second = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Adds the same button to another activity, and that activity's panel acts on it.
        AdDebugPanel.attachTestButton(second);
        content(second).getChildAt(1).performClick();
        // The latest popup is now the second activity's panel, and its banner lands in that
        // activity's content.
        panel = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        panel.getChildAt(3).performClick();
        assertEquals("neta banner", ((TextView) content(second).getChildAt(2)).getText().toString());
    }
}
